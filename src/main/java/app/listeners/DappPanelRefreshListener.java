/*
 * Swaps the bottom bar back to the toolbar from activity.buildToolbar(), leaving contentFrame and
 * the preview image untouched.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler that debounces (500 ms), clears the bottom bar, re-adds
// activity.buildToolbar(), and sets activity.screenState = "dapp".
public final class DappPanelRefreshListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // lastClickTime is shared with the other click listeners, so a click within 500 ms of any
        // accepted click (for example 300 ms later) is dropped without resetting the clock.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
    public DappPanelRefreshListener(MainActivity activity) {
        this.activity = activity;
    }
}
