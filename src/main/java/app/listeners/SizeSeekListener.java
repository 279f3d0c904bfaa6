/*
 * Writes the bar's progress straight into opacity, with no scaling, and redraws the preview on
 * every step of a drag; progress 40 becomes opacity 40.
 */
package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

public final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public SizeSeekListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by setProgress in code arrive here as well, since fromUser is ignored.
        this.activity.opacity = progress;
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
