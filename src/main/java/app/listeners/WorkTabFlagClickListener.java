/*
 * Handles a click by switching to the "darbeit" state like the plain work tab listener. The bottom
 * bar panel is chosen by activity.fixedCorners.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Wechsel in den Arbeitsbereich.
 * Je nach fixedCorners wird eine der beiden Leisten für die untere Leiste gewählt.
 */


public final class WorkTabFlagClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public WorkTabFlagClickListener(MainActivity activity) {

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

        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);

        activity.bottomBarContainer.removeAllViews();
        // fixedCorners is read at click time, so a flag changed later only takes effect on the
        // next accepted click. With true the bar gets createTileCountPanel2, and with false it
        // gets createTileCountPanel.
        if (activity.fixedCorners) {
            activity.bottomBarContainer.addView(MainActivity.createTileCountPanel2(activity));
        } else {
            activity.bottomBarContainer.addView(MainActivity.createTileCountPanel(activity));
        }

        activity.screenState = "darbeit";
    }
}
//Ende Klasse WorkTabFlagClickListener
