/*
 * Moves actionImage to one of four corners of the frame according to the checked radio button, and
 * records that corner as cornerPosition 1 to 4.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

public final class PositionChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public PositionChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        // iconSize is five margin units. The integer division comes first, so unitSize 1000 and
        // unitSize 1049 both give 100, with halfSize 50.
        int iconSize = activity.unitSize / 50 * 5;
        int halfSize = iconSize / 2;
        // An index of -1 means no button is checked, and the image then stays where it is.
        if (index != -1) {
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        // Index 3 and any higher index pick the bottom-left corner. Near edges get
                        // an inset of iconSize/10; far edges sit at the size minus (halfSize +
                        // iconSize/5), for example y 1430 for frameHeight 1500 and iconSize 100.
                        activity.cornerPosition = 4;
                        activity.actionImage.setX((float) (iconSize / 10));
                        activity.actionImage.setY((float) (activity.frameHeight - halfSize - iconSize / 5));
                    } else {
                        activity.cornerPosition = 3;
                        activity.actionImage.setX((float) (activity.screenWidth - halfSize - iconSize / 5));
                        activity.actionImage.setY((float) (activity.frameHeight - halfSize - iconSize / 5));
                    }
                } else {
                    activity.cornerPosition = 2;
                    activity.actionImage.setX((float) (activity.screenWidth - halfSize - iconSize / 5));
                    activity.actionImage.setY((float) (iconSize / 10));
                }
            } else {
                // Index 0 is the top-left corner, inset 10 px on each axis for iconSize 100.
                activity.cornerPosition = 1;
                activity.actionImage.setX((float) (iconSize / 10));
                activity.actionImage.setY((float) (iconSize / 10));
            }
        }
    }
}
