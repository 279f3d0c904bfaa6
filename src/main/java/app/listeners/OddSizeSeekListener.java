/*
 * Maps the seek bar to an odd tileCount of at least 3 and redraws the pattern preview on each
 * change.
 */
package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

public final class OddSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public OddSizeSeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Progress 0 gives 3, and progress 1 gives 4, which the check below raises to 5. Progress
        // 2 also gives 5 and progress 3 gives 7, so above 3 each odd size is reached from two
        // neighbouring positions.
        activity.tileCount = progress + 3;
        int size = activity.tileCount;
        // Keep the value odd
        if (size % 2 == 0) {
            activity.tileCount = size + 1;
        }
        // The preview is cleared before renderPattern builds the new bitmap from the updated
        // count.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
