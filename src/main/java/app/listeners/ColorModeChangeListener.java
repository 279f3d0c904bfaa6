/*
 * Reacts to the color-style radio group: the first button turns colorMode on and the second turns
 * it off. Either choice then reselects the activity's icons and shows cornerIconRes in
 * actionImage, reading that field only after selectIcons has run.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

public final class ColorModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public ColorModeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        // Any index other than 0 or 1 changes nothing, including -1 when no button is checked.
        if (index != 0) {
            if (index == 1) {
                activity.colorMode = false;
                activity.selectIcons();
                activity.actionImage.setImageResource(activity.cornerIconRes);
            }
        } else {
            activity.colorMode = true;
            activity.selectIcons();
            activity.actionImage.setImageResource(activity.cornerIconRes);
        }
    }
}
