/*
 * Click handler that, after the shared 500 ms debounce, starts ActivityStamp through the
 * activity's imagePicker, passing the current drawing settings as intent extras.
 */
package app.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.ActivityStamp;
import de.gallafen.stencilart.MainActivity;

public final class OpenStampActivityListener2 implements View.OnClickListener {
    public final MainActivity activity;

    public OpenStampActivityListener2(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onClick(View v) {
        // Wenn Button-Druck weniger als halbe Sekunde her ist - verlasse Methode
        if(SystemClock.elapsedRealtime()- activity.lastClickTime < 500) { return; }

        // Sonst Button-Druck jetzt
        activity.lastClickTime = SystemClock.elapsedRealtime();

        // The extras carry altDrawMode, colorMode, textSize and clickCount under fixed string keys
        // that the receiving screen must read; the null second argument to launch means no launch
        // options.
        Intent intent = new Intent(activity, ActivityStamp.class);
        // Zusaetliche daten fuer Stempel Seite
        intent.putExtra("bolfarbig", activity.altDrawMode);
        intent.putExtra("bolstylefarbig", activity.colorMode);
        intent.putExtra("textsizepixel", activity.textSize);
        intent.putExtra("wklick", activity.clickCount);
        activity.imagePicker.launch(intent, null);
    }
}
