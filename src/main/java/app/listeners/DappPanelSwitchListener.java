/*
 * Restores the toolbar in the bottom bar on click, while the content frame and the preview image
 * keep their current state.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler that debounces (500 ms), clears the bottom bar, re-adds
// activity.buildToolbar() and sets activity.screenState = "dapp".
public final class DappPanelSwitchListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        // The time is stamped only after the check passes, so dropped clicks never extend the 500
        // ms window. Emptying the bar first leaves the new toolbar as its only child.
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
    public DappPanelSwitchListener(MainActivity activity) {
        this.activity = activity;
    }
}
