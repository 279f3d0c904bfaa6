/*
 * Seek bar listener for the green background component: every progress change, from the user or
 * set in code, is stored and the preview is rebuilt immediately.
 */
package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

public final class GreenSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public GreenSeekBarListener2(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Grünanteil übernehmen
        activity.backgroundGreen = progress;
        // Allerdings sollte auch der Hintergrund dargestellt werden
        activity.clearPreviewImage();
        // renderPattern reads the updated backgroundGreen, so the field must be set before this
        // call.
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
