package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

// Seek-bar listener for the blue channel. On progress change: store progress in
// activity.color2Blue, call activity.clearPreviewImage(), re-render via
// activity.renderPattern(), display on activity.previewImage, and invalidate it.
public final class BlueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is stored unscaled in color2Blue. fromUser is not checked, so programmatic
        // progress changes also clear and re-render the whole preview on every step.
        activity.color2Blue = progress;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
    public BlueSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }
}
