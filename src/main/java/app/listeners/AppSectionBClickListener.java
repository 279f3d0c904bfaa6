/*
 * Replaces whatever the bottom bar holds with a newly built toolbar and sets screenState to
 * "dapp". lastClickTime lives on MainActivity, and the other debounced listeners here use the same
 * field, so an accepted click on any of them blocks this one for 500 ms.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class AppSectionBClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AppSectionBClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Doppelklicks innerhalb von 500 ms ignorieren
        long now = SystemClock.elapsedRealtime();
        // Example: last accepted click at 1000 ms and now at 1400 ms gives 400, so nothing changes
        // and lastClickTime stays at 1000.
        if (now - this.activity.lastClickTime < 500L) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        this.activity.bottomBarContainer.removeAllViews();
        this.activity.bottomBarContainer.addView(this.activity.buildToolbar());
        this.activity.screenState = "dapp";
    }
}
