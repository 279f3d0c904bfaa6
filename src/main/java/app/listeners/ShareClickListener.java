/*
 * After a 500 ms debounce, offers lastAction as an image stream to any app that takes ACTION_SEND,
 * through a system chooser with a localized caption.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;
import de.gallafen.stencilart.R;

public final class ShareClickListener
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
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        Uri uri = Uri.parse(activity.lastAction);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        // When no activity can handle the intent, the click does nothing; calling startActivity
        // without a handler would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
        {
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.str_teilen_caption)));
        }
    }

    public ShareClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
