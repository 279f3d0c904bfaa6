/*
 * Undoes zoom and pan on the preview: scale goes back to 1, the stored offsets go back to zero,
 * and the preview is placed 12 dp from the top-left of its parent.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ResetPositionClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ResetPositionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within 500 ms
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // The stored scaleFactor and offsets are reset together with the view's own scale, so the
        // fields agree with what is shown.
        activity.scaleFactor = 1.0F;
        activity.imageOffsetX = 0;
        activity.imageOffsetY = 0;
        activity.previewImage.setScaleX(1.0F);
        activity.previewImage.setScaleY(1.0F);
        // dpToPx converts 12 dp to pixels for this screen, and the same inset is applied on both
        // axes.
        int offset = activity.dpToPx(12);
        activity.previewImage.setX((float)offset);
        activity.previewImage.setY((float)offset);
        activity.previewImage.invalidate();
        activity.previewImage.invalidate();
    }
}
