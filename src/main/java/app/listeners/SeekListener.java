/*
 * Copies the seek bar's progress into activity.colorGreen and re-renders the preview on every
 * progress change.
 */
package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

/**
 * Übernimmt den Wert des Reglers in colorGreen
 * und zeichnet anschließend die Vorschau neu.
 */


public final class SeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public SeekListener(MainActivity activity) {

        this.activity = activity;
    }

    /**
     * Only onProgressChanged reacts, so the preview updates while dragging, not when the touch
     * ends.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // fromUser is ignored, so programmatic progress changes also set colorGreen and redraw.
        activity.colorGreen = progress;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
}
