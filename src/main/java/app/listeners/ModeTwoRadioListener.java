/*
 * Writes the same activity.filterPosition as ModeOneRadioListener, so whichever of the two groups
 * fires last decides the value. No redraw is triggered.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

// Radio-button listener with the same mapping as ModeOneRadioListener:
// index 0 => filterPosition 1, index 1 => 2, index 2 => 3.
public final class ModeTwoRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        // The stored value is index + 1; for example, the third button (index 2) stores 3. Other
        // indices, such as -1 from a cleared group, change nothing.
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
    public ModeTwoRadioListener(MainActivity activity) {
        this.activity = activity;
    }
}
