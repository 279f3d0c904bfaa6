/*
 * Empties the activity's pendingItems list and then calls MainActivity.checkStoragePermission. A
 * tap is dropped if any listener sharing the activity's lastClickTime accepted one within the last
 * 500 ms.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ClearCanvasListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearCanvasListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.pendingItems.clear();
        MainActivity.checkStoragePermission(activity);
    }
}
