/*
 * Mirrors the switch into checkeredMode and redraws the preview for both states.
 */
package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public ToggleCheckedListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The branches store isChecked as it is, so checkeredMode equals the button state after
        // every change; the redraw below runs either way in the shared clear, render, show,
        // invalidate order.
        if (isChecked)
            this.activity.checkeredMode = true;
        else
            this.activity.checkeredMode = false;
        this.activity.clearPreviewImage();
        this.activity.resultBitmap = this.activity.renderPattern();
        this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
        this.activity.previewImage.invalidate();
    }
}
