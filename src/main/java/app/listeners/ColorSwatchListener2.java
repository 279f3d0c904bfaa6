/*
 * Click handler for palette swatches: after a 500 ms debounce it takes the swatch's background
 * colour as the new background RGB and redraws the preview.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ColorSwatchListener2 implements View.OnClickListener {

    public final MainActivity activity;

    public ColorSwatchListener2(MainActivity ma) {
        activity = ma;
    }

    /**
     * lastClickTime is shared by every debounced listener of the activity, so any such click
     * within 500 ms blocks this one.
     */
    @Override
    public final void onClick(View view) {
        // Wenn Button-Druck weniger als halbe Sekunde her ist - verlasse Methode
        if(SystemClock.elapsedRealtime()- activity.lastClickTime < 500) { return; }

        // Sonst Button-Druck jetzt
        activity.lastClickTime = SystemClock.elapsedRealtime();

        // The swatch must carry a ColorDrawable background, as setBackgroundColor gives; alpha is
        // dropped. Example: 0xFF336699 yields red 51, green 102, blue 153.
        int rc = ((ColorDrawable) view.getBackground()).getColor();
        activity.backgroundRed = Color.red(rc);
        activity.backgroundGreen = Color.green(rc);
        activity.backgroundBlue = Color.blue(rc);

        // Klick auf eine der Farben aendert direkt den Hintergrund
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

}
