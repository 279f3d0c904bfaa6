package app.listeners;

import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

/**
 * Wählt die Schriftart für die Beschriftung.
 * Der Index des gewählten RadioButtons bestimmt den Asset-Pfad,
 * aus dem die Schrift geladen wird.
 */


public final class FontRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;
    public final String[] fontPaths;

    public FontRadioListener(MainActivity activity, String[] fontPaths) {

        this.activity = activity;
        this.fontPaths = fontPaths;
    }

    /**
     * The checked button's position among the group's children selects the font path. fontPaths
     * needs one entry per child, in child order.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any child that is not a RadioButton still counts in indexOfChild and shifts the
        // positions.
        RadioButton button = (RadioButton) group.findViewById(checkedId);

        int radioIndex = group.indexOfChild(button);

        activity.chosenName = fontPaths[radioIndex];
        // chosenName is set first, and the typeface is then loaded from that asset path.
        activity.fontTypeface = Typeface.createFromAsset(activity.getAssets(), activity.chosenName);
    }
}
