/*
 * Starts ActivityStamp through the activity's imagePicker, passing the two drawing flags, the text
 * size and the click count as intent extras.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityStamp;
import de.gallafen.stencilart.MainActivity;

public final class OpenStampActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenStampActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within 500 ms
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(activity, ActivityStamp.class);
        // Keys pair with values as follows: altDrawMode under "bolfarbig", colorMode under
        // "bolstylefarbig", textSize under "textsizepixel" and clickCount under "wklick".
        intent.putExtra("bolfarbig", activity.altDrawMode);
        intent.putExtra("bolstylefarbig", activity.colorMode);
        intent.putExtra("textsizepixel", activity.textSize);
        intent.putExtra("wklick", activity.clickCount);
        // The intent goes to imagePicker.launch with a null second argument, not to startActivity.
        activity.imagePicker.launch(intent, null);
    }
}
