/*
 * Any button of the dialog, since which is ignored, asks for WRITE_EXTERNAL_STORAGE with request
 * code 2; the answer reaches the activity's onRequestPermissionsResult under that code.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import de.gallafen.stencilart.MainActivity;

public final class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public StoragePermissionDialogListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
    }
}
