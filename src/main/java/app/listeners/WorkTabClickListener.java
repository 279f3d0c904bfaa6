/*
 * Handles a click by switching to the "darbeit" state, putting leftPanel into the content frame
 * and a new tile count panel into the bottom bar.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Wechsel in den Arbeitsbereich.
 * Setzt Inhaltsbereich und untere Leiste neu und merkt den Zustand "darbeit".
 */


public final class WorkTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public WorkTabClickListener(MainActivity activity) {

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
        // The panel is built freshly on each accepted click, and the removeAllViews call above
        // leaves the bar holding just this one.
        activity.bottomBarContainer.addView(MainActivity.createTileCountPanel(activity));

        activity.screenState = "darbeit";
    }
}
//Ende Klasse WorkTabClickListener
