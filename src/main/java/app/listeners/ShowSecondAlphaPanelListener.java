/*
 * Resets contentFrame to hold only leftPanel, replaces the bottom bar with
 * MainActivity.createSecondAlphaPanel's panel and marks the screen "darbeit". Taps within 500 ms
 * of the activity's previous accepted tap are dropped.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ShowSecondAlphaPanelListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShowSecondAlphaPanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        // The container is cleared before adding, so exactly one bottom panel remains.
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.createSecondAlphaPanel(activity));
        activity.screenState = "darbeit";
    }
}
