package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Puts leftPanel back into contentFrame, swaps the bottom bar for the createTileCountPanel2 panel and
 * marks the screen as "darbeit".
 */
public final class ShowAlphaPanel2Listener implements View.OnClickListener {
    public final MainActivity activity;

    public ShowAlphaPanel2Listener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        // Ignore taps that follow the previous one within 500 ms
        if (t - activity.lastClickTime < 500L) return;
        // lastClickTime is shared by every listener on the activity, so this tap also blocks every
        // other guarded button for 500 ms.
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.createTileCountPanel2(activity));
        activity.screenState = "darbeit";
    }
}
