/*
 * Stores the swatch color as the activity's color2 channels and redraws the preview with them,
 * after the shared 500 ms debounce.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Click-Listener fuer die Farbwahl: uebernimmt die Hintergrundfarbe der angeklickten Ansicht.
 */
public final class ColorSwatchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ColorSwatchClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Doppelklicks innerhalb von 500 ms ignorieren
        long now = SystemClock.elapsedRealtime();
        if (now - this.activity.lastClickTime < 500L) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        // The swatch must have a ColorDrawable background; any other drawable throws
        // ClassCastException, and a missing background throws NullPointerException at getColor.
        ColorDrawable background = (ColorDrawable)view.getBackground();
        int color;
        color = background.getColor();
        // Each channel comes out as 0 to 255 and the alpha byte is dropped: 0xFF3366CC gives red
        // 51, green 102, blue 204.
        this.activity.color2Red = Color.red(color);
        this.activity.color2Green = Color.green(color);
        this.activity.color2Blue = Color.blue(color);
        this.activity.clearPreviewImage();
        this.activity.resultBitmap = this.activity.renderPattern();
        this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
        this.activity.previewImage.invalidate();
    }
}
