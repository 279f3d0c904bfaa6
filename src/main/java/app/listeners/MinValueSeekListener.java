/*
 * Maps the seek bar to baseTextSize and redraws the pattern preview on every progress change,
 * whether the user or code moved it.
 */
package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

public final class MinValueSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public MinValueSeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        activity.baseTextSize = progress;
        // Progress 0 is raised to 1, so baseTextSize never goes below 1.
        if (activity.baseTextSize < 1) {
            activity.baseTextSize = 1;
        }
        // The preview is cleared before renderPattern runs; its bitmap is kept in resultBitmap and
        // then shown.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
