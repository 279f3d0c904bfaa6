/*
 * Dialog button handler that asks the system for read access to external storage.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;

import de.gallafen.stencilart.MainActivity;
import androidx.core.app.ActivityCompat;

public final class StoragePermissionDialogListener2 implements DialogInterface.OnClickListener{
    public final MainActivity activity;

    public StoragePermissionDialogListener2(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Request code 1 comes back in the activity's permission result callback; the dialog and
        // button id are ignored.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}
