/*
 * Turns the checked button's position within the group into activity.filterPosition, one higher
 * than the index, without redrawing the preview.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

// Radio-button listener that maps the selected child index to
// activity.filterPosition (1, 2, or 3).
public final class ModeOneRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOfChild counts every child view of the group. An index outside 0..2, including -1
        // when the group is cleared, leaves filterPosition unchanged.
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        switch (index) {
            case 0:
                activity.filterPosition = 1;
                break;
            case 1:
                activity.filterPosition = 2;
                break;
            case 2:
                activity.filterPosition = 3;
                break;
        }
    }
    public ModeOneRadioListener(MainActivity activity) {
        this.activity = activity;
    }
}
