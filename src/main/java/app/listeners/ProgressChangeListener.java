/*
 * Stores each new progress value of a seek bar in the activity's colorRed and redraws the preview
 * through clearPreviewImage and renderPattern. Start and stop of tracking are ignored.
 */
package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public ProgressChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}

    /**
     * Writes colorRed, not foregroundRed. Because fromUser is not checked, programmatic progress changes
     * also re-render.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.colorRed = progress;
        activity.clearPreviewImage();
        // A fresh bitmap is rendered on every progress callback, so a drag renders once per step.
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
}
