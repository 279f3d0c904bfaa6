/*
 * Waits 200 ms on the thread that runs it, then hands activity.drawTask to the UI thread.
 */
package app.listeners;

import de.gallafen.stencilart.MainActivity;

import java.util.concurrent.TimeUnit;

public final class DelayedUiRunnable
        implements Runnable
{
    public final MainActivity activity;

    @Override
    public final void run()
    {
        try
        {
            TimeUnit.MILLISECONDS.sleep(200L);
            activity.runOnUiThread(activity.drawTask);
        }
        catch (InterruptedException interruptedexception)
        {
            // An interrupt only cuts the wait short; drawTask is still posted, so it runs in both
            // cases.
            activity.runOnUiThread(activity.drawTask);
        }
    }

    public DelayedUiRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
