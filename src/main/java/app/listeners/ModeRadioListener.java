package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

/**
 * Setzt rgbSliderMode je nach gewähltem RadioButton:
 * erster Eintrag setzt true, zweiter false.
 */


public final class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public ModeRadioListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        // The checked button's position among the group's children decides the value.
        RadioButton button = (RadioButton) group.findViewById(checkedId);

        int radioIndex = group.indexOfChild(button);

        // Only positions 0 and 1 change rgbSliderMode. Any other index leaves it unchanged. Nothing
        // is redrawn here.
        switch (radioIndex) {

            case 0:
                activity.rgbSliderMode = true;
                break;

            case 1:
                activity.rgbSliderMode = false;
                break;
        }
    }
}
