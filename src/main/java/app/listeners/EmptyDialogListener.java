package app.listeners;

import android.content.DialogInterface;

// Empty listener ensures dialog gets closed
public final class EmptyDialogListener implements DialogInterface.OnClickListener {

    public EmptyDialogListener() {
    }

    /**
     * Has no body; any button id is accepted and ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
