package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

// Seek-bar listener for the red channel. On progress change: store progress in activity.red,
// call activity.clearPreviewImage(), re-render via activity.renderPattern(), display on
// activity.previewImage, and invalidate it.
public final class RedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is stored unscaled, so red spans the seek bar's own range. fromUser is ignored,
        // so a programmatic setProgress also triggers a full re-render on each step.
        activity.red = progress;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    public RedSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }
}
