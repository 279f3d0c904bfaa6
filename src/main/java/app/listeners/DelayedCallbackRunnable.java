/*
 * Runnable that waits 200 ms and then composes the activity's bitmaps; the sleep blocks whichever
 * thread runs it.
 */
package app.listeners;

import de.gallafen.stencilart.MainActivity;

import java.util.concurrent.TimeUnit;

public final class DelayedCallbackRunnable implements Runnable {
    public final MainActivity activity;

    public DelayedCallbackRunnable(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void run() {
        // If the sleep is interrupted, composeBitmaps is skipped.
        try {
            TimeUnit.MILLISECONDS.sleep(200L);
            MainActivity.composeBitmaps(activity);
        }
        catch (InterruptedException e) {
            // Unterbrechung wird ignoriert
        }
    }
}
