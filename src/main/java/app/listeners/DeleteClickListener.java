package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Enters the "dloeschen" state, with the stencil layout in the frame and the brush bar at the
 * bottom.
 */
public final class DeleteClickListener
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
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // drawingMode is set before the stencil layout is built, so the new layout starts out
        // locked.
        activity.drawingMode = true;
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.buildStencilLayout());
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildBrushBar());
        activity.screenState = "dloeschen";
    }

    public DeleteClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
