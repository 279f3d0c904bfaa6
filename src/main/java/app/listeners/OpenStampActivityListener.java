/*
 * Opens ActivityStamp through the activity's imagePicker and passes the current draw mode, colour
 * mode, text size and click count as intent extras.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityStamp;
import de.gallafen.stencilart.MainActivity;

public final class OpenStampActivityListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenStampActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        // The 500 ms debounce stops a quick double tap from launching the stamp screen twice.
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        Intent spi = new Intent(activity, ActivityStamp.class);
        // The receiving side reads these extras back by these exact key strings.
        spi.putExtra("bolfarbig", activity.altDrawMode);
        spi.putExtra("bolstylefarbig", activity.colorMode);
        spi.putExtra("textsizepixel", activity.textSize);
        spi.putExtra("wklick", activity.clickCount);
        activity.imagePicker.launch(spi, null);
    }
}
