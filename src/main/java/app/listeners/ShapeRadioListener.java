/*
 * Translates the checked button's position into the pair activity.blendMode and
 * activity.altDrawMode. blendMode always equals the index, and altDrawMode is true only for
 * indices 3 and 6. Only these two fields change; the listener does not redraw the preview itself.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.gallafen.stencilart.MainActivity;

// Radio-button listener for choosing the drawing shape/mode. Maps the selected child index to
// activity.blendMode (0..8) and activity.altDrawMode:
//   0 => blendMode=0, altDrawMode=false
//   1 => blendMode=1, altDrawMode=false
//   2 => blendMode=2, altDrawMode=false
//   3 => blendMode=3, altDrawMode=true
//   4 => blendMode=4, altDrawMode=false
//   5 => blendMode=5, altDrawMode=false
//   6 => blendMode=6, altDrawMode=true
//   7 => blendMode=7, altDrawMode=false
//   8 => blendMode=8, altDrawMode=false
public final class ShapeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOfChild counts every child of the group, not only radio buttons, so a view inserted
        // before the buttons shifts every mapping. An unmatched index such as -1 leaves both
        // fields as they were.
        int index = group.indexOfChild((RadioButton) group.findViewById(checkedId));
        switch (index) {
            case 0:
                activity.blendMode = 0;
                activity.altDrawMode = false;
                break;
            case 1:
                activity.blendMode = 1;
                activity.altDrawMode = false;
                break;
            case 2:
                activity.blendMode = 2;
                activity.altDrawMode = false;
                break;
            // Index 3 is one of the two cases that set altDrawMode to true. Every case writes both
            // fields, so a true left by an earlier choice is reset.
            case 3:
                activity.blendMode = 3;
                activity.altDrawMode = true;
                break;
            case 4:
                activity.blendMode = 4;
                activity.altDrawMode = false;
                break;
            case 5:
                activity.blendMode = 5;
                activity.altDrawMode = false;
                break;
            case 6:
                activity.blendMode = 6;
                activity.altDrawMode = true;
                break;
            case 7:
                activity.blendMode = 7;
                activity.altDrawMode = false;
                break;
            case 8:
                activity.blendMode = 8;
                activity.altDrawMode = false;
                break;
        }
    }
    public ShapeRadioListener(MainActivity activity) {
        this.activity = activity;
    }
}
