/*
 * Reacts to a change of the group's checked button by finding that button and using its position
 * among the group's direct children, not its id, as the size mode. Every branch that writes
 * foregroundSizeMode then runs the same redraw: clear the preview, render a new bitmap, show it
 * and invalidate. Reordering the buttons in the layout therefore changes which mode each one
 * selects.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

/**
 * Maps the checked button's position in the group to foregroundSizeMode 0 to 4, then redraws the
 * preview.
 */
public final class RadioGroupSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public RadioGroupSelectListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // When the check is cleared, RadioGroup passes -1, findViewById finds nothing and returns
        // null, and indexOfChild(null) gives -1, which reaches the case that does nothing. A
        // button nested inside an extra layout also yields -1.
        RadioButton radioButton = radioGroup.findViewById(checkedId);
        switch (radioGroup.indexOfChild(radioButton)) {
            // No redraw happens here, and foregroundSizeMode keeps its previous value.
            case -1:
                // keine Auswahl gefunden
                break;
            case 0:
                this.activity.foregroundSizeMode = 0;
                this.activity.clearPreviewImage();
                this.activity.resultBitmap = this.activity.renderPattern();
                this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
                this.activity.previewImage.invalidate();
                break;
            case 1:
                this.activity.foregroundSizeMode = 1;
                this.activity.clearPreviewImage();
                this.activity.resultBitmap = this.activity.renderPattern();
                this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
                this.activity.previewImage.invalidate();
                break;
            case 2:
                this.activity.foregroundSizeMode = 2;
                this.activity.clearPreviewImage();
                this.activity.resultBitmap = this.activity.renderPattern();
                this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
                this.activity.previewImage.invalidate();
                break;
            case 3:
                this.activity.foregroundSizeMode = 3;
                this.activity.clearPreviewImage();
                this.activity.resultBitmap = this.activity.renderPattern();
                this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
                this.activity.previewImage.invalidate();
                break;
            case 4:
                this.activity.foregroundSizeMode = 4;
                this.activity.clearPreviewImage();
                this.activity.resultBitmap = this.activity.renderPattern();
                this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
                this.activity.previewImage.invalidate();
                break;
            // Any index of 5 or more resets the mode to 0: a sixth direct child at index 5 acts
            // like the first button.
            default:
                this.activity.foregroundSizeMode = 0;
                this.activity.clearPreviewImage();
                this.activity.resultBitmap = this.activity.renderPattern();
                this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
                this.activity.previewImage.invalidate();
        }
    }
}
