/*
 * After the shared 500 ms debounce, opens ActivityStamp through the activity's imagePicker
 * launcher, passing four activity values as intent extras; any result comes back through that
 * launcher's callback, not here.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityStamp;
import de.gallafen.stencilart.MainActivity;

public final class StampOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StampOpenClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Doppelklicks innerhalb von 500 ms ignorieren
        long now = SystemClock.elapsedRealtime();
        if (now - this.activity.lastClickTime < 500L) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this.activity, ActivityStamp.class);
        // The extra types follow the four activity fields, and the launched activity gets them
        // only under these exact key strings.
        intent.putExtra("bolfarbig", this.activity.altDrawMode);
        intent.putExtra("bolstylefarbig", this.activity.colorMode);
        intent.putExtra("textsizepixel", this.activity.textSize);
        intent.putExtra("wklick", this.activity.clickCount);
        // null means no launch options are passed.
        this.activity.imagePicker.launch(intent, null);
    }
}
