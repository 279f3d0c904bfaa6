package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler for the mode-2 panel button. Mirror of PanelOneClickListener but uses
// MainActivity.buildPanelTwo(activity) to produce the mode-2 control panel in the bottom bar.
public final class PanelTwoClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // The debounce uses the activity-wide lastClickTime, so clicks within 500 ms of any
        // debounced button are ignored.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // Removing all views first keeps addView from throwing when leftPanel is already the
        // frame's child.
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.buildPanelTwo(activity));
        activity.screenState = "darbeit";
    }
    public PanelTwoClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
