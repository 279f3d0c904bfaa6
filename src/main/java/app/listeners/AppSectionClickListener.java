/*
 * On an accepted click, clears the bottom bar, inserts a freshly built toolbar and records
 * screenState as "dapp", the same steps as AppSectionBClickListener.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class AppSectionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AppSectionClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Doppelklicks innerhalb von 500 ms ignorieren
        long now = SystemClock.elapsedRealtime();
        // The gap is measured on elapsedRealtime, which keeps counting in deep sleep and is not
        // affected by wall-clock changes; a gap of exactly 500 ms is accepted.
        if (now - this.activity.lastClickTime < 500L) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        this.activity.bottomBarContainer.removeAllViews();
        this.activity.bottomBarContainer.addView(this.activity.buildToolbar());
        this.activity.screenState = "dapp";
    }
}
