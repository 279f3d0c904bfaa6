/*
 * Radio group listener that maps the checked button's position in its group to the activity's
 * filterPosition, without re-rendering anything.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

public final class ModeRadioListener3 implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public ModeRadioListener3(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ermittle an welcher Stelle das Button-Kind von seiner gemeinsamen Eltern ist
        int index = group.indexOfChild((RadioButton)group.findViewById(checkedId));
        // Positions are shifted by one: child 0 gives 1, child 2 gives 3. Any other index, such as
        // -1, leaves filterPosition unchanged.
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
}
