package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler for the mode-1 panel button. Debounces clicks (500 ms), replaces the content
// frame with the left panel and rebuilds the bottom bar with the mode-1 control strip
// from MainActivity.createControlPanel(activity).
public final class PanelOneClickListener implements View.OnClickListener {
    public final MainActivity activity;
    @Override
    public final void onClick(View view) {
        // lastClickTime lives on the activity, so this 500 ms window is shared by every debounced
        // button. A click here within 500 ms of any of them is dropped.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.createControlPanel(activity));
        activity.screenState = "darbeit";
    }
    public PanelOneClickListener(MainActivity activity) {
        this.activity = activity;
    }

}
