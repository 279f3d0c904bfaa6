package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

// Radio-button listener for the secondary mode selector. Sets
// activity.backgroundType to 0/1/2 based on the selected index. Case index 0 also sets
// activity.opacity = 255.
public final class ModeRadioListener2 implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        switch (index) {
            case 0:
                // Only index 0 resets opacity to 255, while indices 1 and 2 keep the current
                // opacity. Unmatched indices, such as -1 from a cleared group, change nothing, and
                // no re-render follows.
                activity.backgroundType = 0;
                activity.opacity = 255;
                break;
            case 1:
                activity.backgroundType = 1;
                break;
            case 2:
                activity.backgroundType = 2;
                break;
        }
    }
    public ModeRadioListener2(MainActivity activity) {
        this.activity = activity;
    }
}
