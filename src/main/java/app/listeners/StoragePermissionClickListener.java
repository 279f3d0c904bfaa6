/*
 * Opens the image picker once external storage may be read. Below API 23, or with the permission
 * already granted, it calls pickImage at once. Otherwise it shows a non-cancelable explanation
 * dialog when the system asks for a rationale, or requests the permission directly. All of this
 * runs only after the 500 ms click debounce.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;
import de.gallafen.stencilart.R;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class StoragePermissionClickListener
        implements android.view.View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        long l = SystemClock.elapsedRealtime();
        // ignore repeated clicks within 500 ms
        if (l - activity.lastClickTime < 500L)
        {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        int i = Build.VERSION.SDK_INT;
        // Before API 23 permissions are granted at install time, so no runtime check is made.
        if (i < 23)
        {
            activity.pickImage();
            return;
        }
        // A granted permission opens the picker.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
        {
            activity.pickImage();
            return;
        }
        // The SDK test is always true here because lower versions returned earlier; the system
        // asks for a rationale after the user has denied the request before.
        if (i >= 23 ? ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE") : false)
        {
            String s = activity.getResources().getString(R.string.str_permission_title);
            String s1 = activity.getResources().getString(R.string.str_permission_message_read);
            String s2 = activity.getResources().getString(R.string.str_permission_ja);
            String s3 = activity.getResources().getString(R.string.str_permission_nein);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(s);
            builder.setMessage(s1);
            // Yes goes to StoragePermissionDialogListener2 and No to EmptyDialogListener;
            // setCancelable(false) means the dialog closes only through one of the two buttons.
            builder.setPositiveButton(s2, new StoragePermissionDialogListener2(activity));
            builder.setNegativeButton(s3, new EmptyDialogListener());
            builder.setCancelable(false);
            builder.show();
            return;
        } else
        {
            // Request code 1 marks this request in the activity's permission-result callback; the
            // picker is not opened from this branch.
            ActivityCompat.requestPermissions(activity, new String[] {
                "android.permission.READ_EXTERNAL_STORAGE"
            }, 1);
            return;
        }
    }

    public StoragePermissionClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
