/*
 * On a click more than 500 ms after the last one, builds a new toolbar into the bottom bar and
 * marks the screen as "dapp"; contentFrame keeps what it already shows.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class DappViewClickListener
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
            // Clearing first leaves the bottom bar with just the one new toolbar, so repeated
            // clicks never stack toolbars.
            activity.bottomBarContainer.removeAllViews();
            activity.bottomBarContainer.addView(activity.buildToolbar());
            activity.screenState = "dapp";
            return;
        }
    }

    public DappViewClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
