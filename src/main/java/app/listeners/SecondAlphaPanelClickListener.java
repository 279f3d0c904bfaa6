/*
 * After a 500 ms debounce, shows leftPanel in contentFrame and a new panel from
 * MainActivity.createSecondAlphaPanel in the bottom bar, then sets screenState to "darbeit".
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class SecondAlphaPanelClickListener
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
            // All views are removed before leftPanel is re-added, so it is detached first; adding
            // a view that still has a parent would throw.
            activity.contentFrame.removeAllViews();
            activity.contentFrame.addView(activity.leftPanel);
            activity.bottomBarContainer.removeAllViews();
            // The panel is built anew by a static factory for each accepted click.
            activity.bottomBarContainer.addView(MainActivity.createSecondAlphaPanel(activity));
            activity.screenState = "darbeit";
            return;
        }
    }

    public SecondAlphaPanelClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
