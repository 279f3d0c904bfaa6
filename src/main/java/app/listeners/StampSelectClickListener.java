/*
 * When a stamp image is tapped after a 500 ms debounce, finds the view's position in imageViews
 * and takes the resource id at the same index in imageIds. It returns that id as "res", with
 * "wklick", under result code 703, then closes ActivityStamp.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import de.gallafen.stencilart.ActivityStamp;
import de.gallafen.stencilart.MainActivity;

public final class StampSelectClickListener
    implements android.view.View.OnClickListener
{
    public final ActivityStamp stamp;

    @Override
    public final void onClick(View view)
    {
        long l = SystemClock.elapsedRealtime();
        // ignore repeated clicks within 500 ms
        if (l - stamp.lastClickTime < 500L)
        {
            return;
        }
        stamp.lastClickTime = SystemClock.elapsedRealtime();
        // imageViews and imageIds must line up by index; a view missing from imageViews gives
        // indexOf -1, and get then throws.
        int i = stamp.imageIds.get(stamp.imageViews.indexOf((ImageView)view)).intValue();
        Intent intent = new Intent(stamp, MainActivity.class);
        intent.putExtra("wklick", stamp.clickCount);
        intent.putExtra("res", i);
        // The result must be set before finish() so it reaches the caller.
        stamp.setResult(703, intent);
        stamp.finish();
    }

    public StampSelectClickListener(ActivityStamp activitystamp)
    {
        stamp = activitystamp;
    }
}
