/*
 * Shows the panel from MainActivity.createSecondAlphaPanel in the bottom bar, with leftPanel in
 * the content frame, using the same steps in the same order as FilterPanelClickListener.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler with the same structure as FilterPanelClickListener; also builds via
// MainActivity.createSecondAlphaPanel(activity).
public final class FilterPanelOpenListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        // Setting the shared clock here means a click on any listener that checks lastClickTime
        // within the next 500 ms is ignored.
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        // A new panel is built on every accepted click, and the previous one is dropped by
        // removeAllViews.
        activity.bottomBarContainer.addView(MainActivity.createSecondAlphaPanel(activity));
        activity.screenState = "darbeit";
    }
    public FilterPanelOpenListener(MainActivity activity) {
        this.activity = activity;
    }
}
