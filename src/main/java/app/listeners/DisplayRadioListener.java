package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

// Radio-button listener for a two-option selector. Index 0 = foregroundIsImage enabled,
// index 1 = foregroundIsImage disabled.
public final class DisplayRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        // Index 0 sets foregroundIsImage and index 1 clears it. Any other index, including -1
        // from a cleared group, keeps the previous value. Nothing is re-rendered.
        switch (index) {
            case 0:
                activity.foregroundIsImage = true;
                break;
            case 1:
                activity.foregroundIsImage = false;
                break;
        }
    }
    public DisplayRadioListener(MainActivity activity) {
        this.activity = activity;
    }
}
