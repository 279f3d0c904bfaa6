/*
 * Handles the apply button. After a 500 ms debounce it shows the last rendered resultBitmap in the
 * preview and may update the ad counter and banner. It then restores leftPanel in contentFrame,
 * puts a freshly built toolbar in the bottom bar and sets screenState to "dapp".
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ApplyClickListener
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
            // Shows the bitmap that was already rendered; nothing is rendered again here.
            activity.previewImage.setImageBitmap(activity.resultBitmap);
            activity.previewImage.invalidate();
            if (activity.clickCount > 5)
            {
                activity.updateAdCounter(false);
                // clickCount is read again after updateAdCounter(false); the banner is reloaded
                // and reattached only if the count is then below 5.
                if (activity.clickCount < 5)
                {
                    activity.loadBannerAd();
                    activity.adContainer.removeAllViews();
                    activity.adContainer.addView(activity.banner);
                }
            }
            activity.contentFrame.removeAllViews();
            activity.contentFrame.addView(activity.leftPanel);
            activity.bottomBarContainer.removeAllViews();
            activity.bottomBarContainer.addView(activity.buildToolbar());
            activity.screenState = "dapp";
            return;
        }
    }

    public ApplyClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
