/*
 * Radio group listener that turns the checked button's position into backgroundSpacing and redraws
 * the preview so the new spacing shows at once.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

public final class StyleRadioAltListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public StyleRadioAltListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ermittle an welcher Stelle das Button-Kind von seiner gemeinsamen Eltern ist
        int rindex = group.indexOfChild((RadioButton)group.findViewById(checkedId));
        // Position maps directly: 0, 1 or 2 become the same spacing value; any other index keeps
        // the previous spacing.
        switch (rindex) {
            case 0:
                activity.backgroundSpacing = 0;
                break;
            case 1:
                activity.backgroundSpacing = 1;
                break;
            case 2:
                activity.backgroundSpacing = 2;
                break;
        }

        // Auch der Hintergrund muss sich aktualisieren
        activity.clearPreviewImage();
        // The redraw runs even when the spacing did not change, for example on an unmatched index.
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();

    }
}
