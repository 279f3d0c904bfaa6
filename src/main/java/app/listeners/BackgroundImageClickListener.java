package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import de.gallafen.stencilart.ActivityHintergrund;
import de.gallafen.stencilart.MainActivity;

/**
 * Sends the chosen background resource back to MainActivity as result 701, along with the click
 * count.
 */
public final class BackgroundImageClickListener
        implements android.view.View.OnClickListener
{
    public final ActivityHintergrund hintergrund;

    @Override
    public final void onClick(View view)
    {
        long l = SystemClock.elapsedRealtime();
        // ignore repeated clicks within 500 ms
        if (l - hintergrund.mLastClickTime < 500L)
        {
            return;
        }
        hintergrund.mLastClickTime = SystemClock.elapsedRealtime();
        // The clicked view must be in ImageListe. If it is not, indexOf returns -1 and get throws.
        // Both lists must stay in the same order.
        int i = hintergrund.BilderListe.get(hintergrund.ImageListe.indexOf((ImageView)view)).intValue();
        Intent intent = new Intent(hintergrund, MainActivity.class);
        intent.putExtra("wklick", hintergrund.wklick);
        intent.putExtra("res", i);
        hintergrund.setResult(701, intent);
        hintergrund.finish();
        return;
    }

    public BackgroundImageClickListener(ActivityHintergrund activityhintergrund)
    {
        hintergrund = activityhintergrund;
    }
}
