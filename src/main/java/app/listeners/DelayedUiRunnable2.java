/*
 * Waits five seconds on whatever thread runs it, then posts the activity's refreshTask to the UI
 * thread.
 */
package app.listeners;

import de.gallafen.stencilart.MainActivity;

import java.util.concurrent.TimeUnit;

public final class DelayedUiRunnable2 implements Runnable {

    public final MainActivity activity;

    public DelayedUiRunnable2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            TimeUnit.SECONDS.sleep(5L);
            activity.runOnUiThread(activity.refreshTask);
        } catch (InterruptedException e) {
            activity.runOnUiThread(activity.refreshTask);
        }
    }
}
