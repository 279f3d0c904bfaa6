/*
 * Handles a click by switching to the "darbeit" state, putting the panel from
 * createSecondAlphaPanel into the bottom bar and leftPanel into the content frame.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Wechsel in den Arbeitsbereich mit eigener unterer Leiste.
 */


public final class ResetWorkClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ResetWorkClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        long touchTime = SystemClock.elapsedRealtime();
        // Clicks within 500 ms of the last accepted click from any listener sharing
        // activity.lastClickTime are dropped.
        if ((touchTime - activity.lastClickTime) < 500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        activity.bottomBarContainer.removeAllViews();
        // A new panel is built on every accepted click, and the removeAllViews call above keeps
        // only one in the bar.
        activity.bottomBarContainer.addView(MainActivity.createSecondAlphaPanel(activity));

        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.screenState = "darbeit";

    }
}
// Ende Klasse ResetWorkClickListener
