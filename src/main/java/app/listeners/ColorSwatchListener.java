/*
 * Applies a tapped palette swatch as the foreground colour. The swatch's background colour is
 * split into red, green and blue, those are stored on the activity, and the preview is redrawn
 * from renderPattern.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ColorSwatchListener implements View.OnClickListener {
    public final MainActivity activity;

    public ColorSwatchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // The tapped view's background must be a ColorDrawable, which is what setBackgroundColor
        // gives the swatches. Alpha is discarded.
        int clicked = ((ColorDrawable) v.getBackground()).getColor();
        activity.foregroundRed = Color.red(clicked);
        activity.foregroundGreen = Color.green(clicked);
        activity.foregroundBlue = Color.blue(clicked);
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
}
