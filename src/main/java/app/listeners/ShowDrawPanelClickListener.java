/*
 * Shows the activity's leftPanel in the content area and the panel from createControlPanel in the
 * bottom bar, then sets screenState to "darbeit".
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ShowDrawPanelClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShowDrawPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within 500 ms
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // Clearing contentFrame first also detaches leftPanel if it is already shown there.
        // Without this, addView would throw because the view would still have a parent.
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.createControlPanel(activity));
        activity.screenState = "darbeit";
    }
}
