package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

// Seek-bar listener that stores the raw progress in activity.alpha, calls
// activity.clearPreviewImage(), re-renders via activity.renderPattern(), displays on
// activity.previewImage, and invalidates.
public final class NoiseSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is stored unscaled, so alpha equals progress. fromUser is not checked, so
        // programmatic progress changes also clear and re-render the preview each step.
        activity.alpha = progress;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
    public NoiseSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }
}
