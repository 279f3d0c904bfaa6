package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

// Klasse, um die Radios zu behandeln und zu erkennen, welches gerade aktiv ist
public final class StyleRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public StyleRadioListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ermittle an welcher Stelle das Button-Kind von seiner gemeinsamen Eltern ist
        int index = group.indexOfChild((RadioButton)group.findViewById(checkedId));
        // Index 0–2 becomes backgroundSpacing 0–2. Any other index keeps the old spacing, but the
        // preview below is still re-rendered.
        switch (index) {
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

        // Wenn der Stil veraendert wird, muss sich auch die Darstellung veraendern
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();

    }
}
