/*
 * Copies each seek bar position unchanged into backgroundRed and redraws the preview; position 128
 * becomes backgroundRed 128, within whatever range the bar is set to.
 */
package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

public final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public ScaleSeekListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a setProgress call from code redraws too.
        this.activity.backgroundRed = progress;
        this.activity.clearPreviewImage();
        this.activity.resultBitmap = this.activity.renderPattern();
        this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
        this.activity.previewImage.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }
}
