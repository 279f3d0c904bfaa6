package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

// Seek-bar listener for the green channel. On progress change: store progress in
// activity.color2Green, call activity.clearPreviewImage(), re-render via
// activity.renderPattern(), display the result on activity.previewImage, and invalidate it.
public final class GreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Raw progress goes into color2Green with no offset or scaling. Each step, whether from
        // the user or from setProgress, clears and re-renders the whole preview.
        activity.color2Green = progress;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
    public GreenSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }
}
