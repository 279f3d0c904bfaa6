/*
 * Mirrors the checkbox state into activity.darkMode and re-renders the preview with the new
 * setting.
 */
package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

/**
 * Übernimmt den Zustand der Checkbox in darkMode
 * und zeichnet anschließend die Vorschau neu.
 */


public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public ToggleCheckListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {

        // Equivalent to assigning checked directly to darkMode.
        if (checked) {
            activity.darkMode = true;
        } else {
            activity.darkMode = false;
        }
        // Rendering must follow the flag update, since renderPattern reads darkMode from the
        // activity.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
}
// Ende Klasse ToggleCheckListener
