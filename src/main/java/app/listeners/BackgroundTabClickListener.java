package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler that debounces clicks (500 ms), applies the second background resource
// (activity.backgroundRes2) to the left panel, swaps the content frame to the panel view,
// and rebuilds the bottom bar with activity.buildToolbar().
public final class BackgroundTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // The background is set before leftPanel is attached, and the later invalidate makes the
        // new resource draw.
        activity.leftPanel.setBackgroundResource(activity.backgroundRes2);
        // Clearing first detaches leftPanel if it is already the frame's child, because addView
        // throws for a view that still has a parent.
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.leftPanel.invalidate();
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
    public BackgroundTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

}
