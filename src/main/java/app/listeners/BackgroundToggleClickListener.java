/*
 * After a 500 ms debounce, asks the ActivityHintergrund to rebuild its list and, when its
 * fallbackShown flag is set, to load its banner as well.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityHintergrund;

public final class BackgroundToggleClickListener
        implements android.view.View.OnClickListener
{
    public final ActivityHintergrund hintergrund;

    @Override
    public final void onClick(View view)
    {
        long l = SystemClock.elapsedRealtime();
        // ignore repeated clicks within 500 ms
        if (l - hintergrund.mLastClickTime < 500L)
        {
            return;
        }
        hintergrund.mLastClickTime = SystemClock.elapsedRealtime();
        hintergrund.buildlist();
        // fallbackShown is read after buildlist() returns, so any change buildlist makes to it
        // decides whether the banner loads.
        if (hintergrund.fallbackShown)
        {
            hintergrund.loadBanner();
        }
    }

    public BackgroundToggleClickListener(ActivityHintergrund activityhintergrund)
    {
        hintergrund = activityhintergrund;
    }
}
