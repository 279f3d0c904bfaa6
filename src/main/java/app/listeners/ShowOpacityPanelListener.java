/*
 * Shows the panel built by MainActivity.createOpacityPanel in place of the current bottom bar and
 * puts leftPanel back as the only child of contentFrame. screenState becomes "darbeit", and taps
 * within 500 ms of the last accepted one are ignored.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ShowOpacityPanelListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShowOpacityPanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        // The container is cleared first so that the old bar is not stacked under the new one.
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.createOpacityPanel(activity));
        activity.screenState = "darbeit";
    }
}
