package app.listeners;

import de.gallafen.stencilart.MainActivity;

import java.util.concurrent.TimeUnit;

/**
 * Waits 200 ms, then posts drawTask to the UI thread. If the wait is interrupted, drawTask is
 * posted at once instead.
 */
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
            MainActivity mainactivity = activity;
            mainactivity.runOnUiThread(mainactivity.drawTask);
        }
        catch (InterruptedException interruptedexception)
        {
            MainActivity mainactivity1 = activity;
            mainactivity1.runOnUiThread(mainactivity1.drawTask);
        }
    }

    public DelayedUiRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
