package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Puts leftPanel back into contentFrame, swaps the bottom bar for the createTileCountPanel panel and
 * sets the state to "darbeit".
 */
public final class ShowAlphaPanelListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShowAlphaPanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.createTileCountPanel(activity));
        activity.screenState = "darbeit";
    }
}
