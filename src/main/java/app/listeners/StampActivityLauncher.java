/*
 * After a 500 ms debounce, opens ActivityStamp through activity.imagePicker and passes the current
 * drawing mode, colour mode, text size and click count as extras.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityStamp;
import de.gallafen.stencilart.MainActivity;

public final class StampActivityLauncher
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
            // A new intent is built on each accepted click, so the extras always hold the
            // activity's current values.
            Intent intent = new Intent(activity, ActivityStamp.class);
            intent.putExtra("bolfarbig", activity.altDrawMode);
            intent.putExtra("bolstylefarbig", activity.colorMode);
            intent.putExtra("textsizepixel", activity.textSize);
            // clickCount travels under "wklick"; StampSelectClickListener sends the stamp's count
            // back under the same key with result code 703.
            intent.putExtra("wklick", activity.clickCount);
            activity.imagePicker.launch(intent, null);
            return;
        }
    }

    public StampActivityLauncher(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
