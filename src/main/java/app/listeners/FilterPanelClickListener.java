/*
 * Opens the panel built by MainActivity.createSecondAlphaPanel in the bottom bar and puts
 * activity.leftPanel back as the only child of the content frame.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler for the filter panel button (same structure as
// PanelOneClickListener but builds via MainActivity.createSecondAlphaPanel(activity)).
public final class FilterPanelClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // The frame is emptied before leftPanel is added because addView throws
        // IllegalStateException for a child that still has a parent. leftPanel must not be
        // attached anywhere else at this point.
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.createSecondAlphaPanel(activity));
        activity.screenState = "darbeit";
    }
    public FilterPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
