/*
 * Stores the position of the checked radio button as filterPosition 1 to 3.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

public final class SelectWidthModeListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public SelectWidthModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        // Indices 0, 1 and 2 map to 1, 2 and 3. Any other index, including -1 when nothing is
        // checked, leaves filterPosition as it was.
        if (index != 0) {
            if (index != 1) {
                if (index == 2) activity.filterPosition = 3;
            } else {
                activity.filterPosition = 2;
            }
        } else {
            activity.filterPosition = 1;
        }
    }
}
