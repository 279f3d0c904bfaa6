/*
 * Swaps the bottom bar for a freshly built toolbar from buildToolbar and sets screenState to
 * "dapp". The content area is left untouched.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ShowAppPanelClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShowAppPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within 500 ms
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // The container is emptied first, so the new toolbar takes the place of the old bar
        // instead of being added next to it.
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
}
