package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler that shows the main toolbar.
// Debounces (500 ms), clears the bottom bar, adds activity.buildToolbar() and sets
// activity.screenState = "dapp".
public final class DappPanelShowListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // Only the bottom bar changes, and contentFrame keeps what it shows. The font-size row
        // uses this listener as its cancel action.
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
    public DappPanelShowListener(MainActivity activity) {
        this.activity = activity;
    }
}
