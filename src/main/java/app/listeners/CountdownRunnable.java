/*
 * Counts down once a second for initialCount seconds on the thread that runs it. After each step
 * it lowers the interstitial's countdown and posts countdownTask to the handler.
 */
package app.listeners;

import android.os.Handler;
import android.os.SystemClock;

import de.gallafen.stencilart.ActivityMyInterstitial;

public final class CountdownRunnable
        implements Runnable
{
    public final Handler handler;
    public final ActivityMyInterstitial interstitial;

    @Override
    public final void run()
    {
        for (int i = 0; i < interstitial.initialCount; i++)
        {
            // SystemClock.sleep blocks and ignores interrupts, so running this on the main thread
            // would freeze it for the whole count.
            SystemClock.sleep(1000L);
            interstitial.countdown = interstitial.countdown - 1;
            // Every decrement is followed by its own post, so countdownTask runs initialCount
            // times, and not at all when initialCount is zero or below.
            handler.post(interstitial.countdownTask);
        }

    }

    public CountdownRunnable(ActivityMyInterstitial activitymyinterstitial, Handler handler1)
    {
        interstitial = activitymyinterstitial;
        handler = handler1;
    }
}
