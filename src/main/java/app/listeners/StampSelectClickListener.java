package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import de.gallafen.stencilart.ActivityStamp;
import de.gallafen.stencilart.MainActivity;

/**
 * Sends the chosen stamp resource back to MainActivity as result 703, along with the click count.
 */
public final class StampSelectClickListener
    implements android.view.View.OnClickListener
{
    public final ActivityStamp stamp;

    @Override
    public final void onClick(View view)
    {
        long l = SystemClock.elapsedRealtime();
        ActivityStamp activitystamp1 = stamp;
        // ignore repeated clicks within 500 ms
        if (l - activitystamp1.lastClickTime < 500L)
        {
            return;
        }
        activitystamp1.lastClickTime = SystemClock.elapsedRealtime();
        activitystamp1 = stamp;
        // imageViews and imageIds must stay in the same order. A view missing from imageViews
        // gives index -1, and get throws.
        int i = activitystamp1.imageIds.get(activitystamp1.imageViews.indexOf((ImageView)view)).intValue();
        Intent intent = new Intent(stamp, MainActivity.class);
        intent.putExtra("wklick", stamp.clickCount);
        intent.putExtra("res", i);
        stamp.setResult(703, intent);
        stamp.finish();
    }

    public StampSelectClickListener(ActivityStamp activitystamp)
    {
        stamp = activitystamp;
    }
}
