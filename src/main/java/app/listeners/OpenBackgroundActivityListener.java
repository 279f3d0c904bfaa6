package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityHintergrund;
import de.gallafen.stencilart.MainActivity;

// Öffnet und schaltet den klein Hintergrund Button
public final class OpenBackgroundActivityListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenBackgroundActivityListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onClick(View klein) {
        // Wenn Button-Druck weniger als halbe Sekunde her ist - verlasse Methode
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500) {
            return;
        }

        // Sonst Button-Druck jetzt
        activity.lastClickTime = SystemClock.elapsedRealtime();

        // Sends the same extras as the stamp screen except bolfarbig. Clicks within 500 ms of the
        // last shared click are dropped before this.
        activity.imagePicker.launch(new Intent(activity, ActivityHintergrund.class)
                .putExtra("bolstylefarbig", activity.colorMode)
                .putExtra("textsizepixel", activity.textSize)
                .putExtra("wklick", activity.clickCount), null);
    }
}
