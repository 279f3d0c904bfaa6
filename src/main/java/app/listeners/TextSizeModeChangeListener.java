/*
 * Sets layoutStyle and a matching textSize from the checked radio button. textSize is a multiple
 * of the unit unitSize / 50 and is one step smaller on large screens.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

public final class TextSizeModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public TextSizeModeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        // An index of -1, when no button is checked, changes nothing.
        if (index != -1) {
            if (index != 0) {
                // Index 1 and any index above 2 give style 2. With unitSize 1000 the unit is 20,
                // so style 1 gives 30 or 40 px, style 2 gives 40 or 50 and style 3 gives 50 or 60,
                // large screen first. The int cast truncates: a unit of 21 times 2.5 gives 52.
                if (index != 2) {
                    activity.layoutStyle = 2;
                    if (activity.isLargeScreen()) {
                        activity.textSize = (activity.unitSize / 50) * 2;
                    } else {
                        activity.textSize = (int) ((double) (activity.unitSize / 50) * 2.5D);
                    }
                } else {
                    activity.layoutStyle = 3;
                    if (activity.isLargeScreen()) {
                        activity.textSize = (int) ((double) (activity.unitSize / 50) * 2.5D);
                    } else {
                        activity.textSize = (activity.unitSize / 50) * 3;
                    }
                }
            } else {
                activity.layoutStyle = 1;
                if (activity.isLargeScreen()) {
                    activity.textSize = (int) ((double) (activity.unitSize / 50) * 1.5D);
                } else {
                    activity.textSize = (activity.unitSize / 50) * 2;
                }
            }
        }
    }
}
