/*
 * Swaps the bottom bar for a newly built toolbar and sets screenState to "dapp". Unlike
 * RefreshPreviewListener, it leaves contentFrame and the preview untouched. It serves as the close
 * action of the palette panel.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ShowAppPanelListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShowAppPanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
}
