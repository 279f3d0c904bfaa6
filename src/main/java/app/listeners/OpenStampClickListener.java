/*
 * Handles a click by starting ActivityStamp with four of the activity's current drawing settings
 * packed as intent extras.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityStamp;
import de.gallafen.stencilart.MainActivity;

/**
 * Öffnet die Stempel-Seite.
 * Übergibt über das Intent verschiedene Parameter.
 */


public final class OpenStampClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenStampClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        long touchTime = SystemClock.elapsedRealtime();
        // Clicks within 500 ms of the last accepted click are ignored, which keeps a double tap
        // from launching the stamp screen twice.
        if ((touchTime - activity.lastClickTime) < 500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        Intent nextScreen = new Intent(activity, ActivityStamp.class);
        // The extra keys are plain strings, and ActivityStamp must read them with the same keys
        // and value types.
        nextScreen.putExtra("bolfarbig", activity.altDrawMode);
        nextScreen.putExtra("bolstylefarbig", activity.colorMode);
        nextScreen.putExtra("textsizepixel", activity.textSize);
        nextScreen.putExtra("wklick", activity.clickCount);
        // Launched through activity.imagePicker with a null second argument rather than via
        // startActivity.
        activity.imagePicker.launch(nextScreen, null);
    }
}
// Ende Klasse OpenStampClickListener
