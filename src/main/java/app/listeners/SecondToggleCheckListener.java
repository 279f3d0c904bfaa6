/*
 * Mirrors the checkbox state into activity.checkeredMode and re-renders the preview from the
 * updated settings.
 */
package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

/**
 * Übernimmt den Zustand der Checkbox in checkeredMode
 * und zeichnet anschließend die Vorschau neu.
 */


public final class SecondToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public SecondToggleCheckListener(MainActivity activity) {

        this.activity = activity;
    }


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {

        // Equivalent to assigning checked directly: true sets checkeredMode on, false sets it off.
        if (checked) {
            activity.checkeredMode = true;
        } else {
            activity.checkeredMode = false;
        }
        // The preview is cleared and rendered again after the flag changes, because renderPattern
        // reads activity state and an earlier call would still use the old flag.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

}
// Ende Klasse SecondToggleCheckListener
