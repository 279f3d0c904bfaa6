package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler that debounces (500 ms), clears the bottom bar, re-adds the toolbar via
// activity.buildToolbar(), and sets activity.screenState = "dapp".
public final class DappPanelOpenListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // Only the bottom bar is rebuilt here, and contentFrame is untouched. The debounce window
        // is shared with every other button that uses lastClickTime.
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
    public DappPanelOpenListener(MainActivity activity) {
        this.activity = activity;
    }
}
