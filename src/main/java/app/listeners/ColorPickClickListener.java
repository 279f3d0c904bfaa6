/*
 * Handles a tap on a color swatch. It takes the swatch's background color as the new red, green
 * and blue components, then redraws the pattern preview with them.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ColorPickClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ColorPickClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within 500 ms
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // The clicked view's background color is the picked color
        int color = ((ColorDrawable) view.getBackground()).getColor();
        // Each component is in 0–255, and the swatch's alpha is not kept.
        activity.colorRed = Color.red(color);
        activity.colorGreen = Color.green(color);
        activity.colorBlue = Color.blue(color);
        // The preview is cleared before renderPattern builds a bitmap from the updated components,
        // which is stored in resultBitmap and then shown.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
}
