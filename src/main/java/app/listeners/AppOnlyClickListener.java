/*
 * Handles a click by switching the screen to the "dapp" state, replacing only the bottom bar with
 * a newly built toolbar and leaving the content frame and preview as they are.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Wechsel in den Zustand "dapp": ersetzt nur die untere Leiste.
 */


public final class AppOnlyClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AppOnlyClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        long touchTime = SystemClock.elapsedRealtime();
        // A click less than 500 ms after activity.lastClickTime is dropped. That field is shared
        // with the other click listeners, so for example a last accepted click at 1000 and this
        // one at 1400 gives 400 and returns.
        if ((touchTime - activity.lastClickTime) < 500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
}
// Ende Klasse AppOnlyClickListener
