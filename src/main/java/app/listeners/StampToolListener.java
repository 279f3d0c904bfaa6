/*
 * Rebuilds ActivityStamp's category menu on a tap, then calls loadBanner only when fallbackShown
 * is set. The debounce uses the stamp screen's own lastClickTime, not the main activity's.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityStamp;

public final class StampToolListener implements View.OnClickListener {
    public final ActivityStamp stamp;

    public StampToolListener(ActivityStamp stamp) {
        this.stamp = stamp;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - stamp.lastClickTime < 500L) return;
        stamp.lastClickTime = SystemClock.elapsedRealtime();
        stamp.buildCategoryMenu();
        if (stamp.fallbackShown) stamp.loadBanner();
    }
}
