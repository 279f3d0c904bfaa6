package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

// Seek-bar listener that sets activity.tileCount = progress + 3, then calls
// activity.clearPreviewImage(), re-renders via activity.renderPattern(), sets it on
// activity.previewImage and invalidates.
public final class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With the offset of 3, progress 0 gives tileCount 3 and max M gives M + 3. Every step,
        // from the user or from code, re-renders.
        activity.tileCount = progress + 3;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
    public OffsetSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }
}
