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
        MainActivity mainactivity = activity;
        // ignore repeated clicks within 500 ms
        if (l - mainactivity.lastClickTime < 500L)
        {
            return;
        }
        mainactivity.lastClickTime = SystemClock.elapsedRealtime();
        mainactivity = activity;
        // drawingMode is set before the stencil layout is built, so the new layout starts out
        // locked.
        mainactivity.drawingMode = true;
        mainactivity.contentFrame.removeAllViews();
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
