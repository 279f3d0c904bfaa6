/*
 * Opens the panel from MainActivity.createTileCountPanel in the bottom bar and puts
 * activity.leftPanel alone in the content frame.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler for the mode-3 panel button: same flow as the mode-1/mode-2 panel clickers
// but builds activity.bottomBarContainer via MainActivity.createTileCountPanel(activity).
public final class PanelThreeClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Uses the lastClickTime shared with the other click listeners, so a tap within 500 ms of
        // any accepted click does nothing.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        // A fresh panel is built on each accepted click and replaces whatever the bar held before,
        // such as the toolbar or another panel.
        activity.bottomBarContainer.addView(MainActivity.createTileCountPanel(activity));
        activity.screenState = "darbeit";
    }
    public PanelThreeClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
