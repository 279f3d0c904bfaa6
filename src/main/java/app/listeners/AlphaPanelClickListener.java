package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Keeps the current left panel and puts the tile count panel in the bottom bar, entering the "darbeit"
 * state.
 */
public final class AlphaPanelClickListener
        implements android.view.View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public final void onClick(View view)
    {
        long l = SystemClock.elapsedRealtime();
        // ignore repeated clicks within 500 ms
        if (l - activity.lastClickTime < 500L)
        {
            return;
        } else
        {
            activity.lastClickTime = SystemClock.elapsedRealtime();
            // The frame is cleared first, so the left panel is never added to it twice.
            activity.contentFrame.removeAllViews();
            activity.contentFrame.addView(activity.leftPanel);
            activity.bottomBarContainer.removeAllViews();
            activity.bottomBarContainer.addView(MainActivity.createTileCountPanel(activity));
            activity.screenState = "darbeit";
            return;
        }
    }

    public AlphaPanelClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
