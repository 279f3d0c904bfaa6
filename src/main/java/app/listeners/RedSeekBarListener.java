package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

/**
 * Every progress change, including one not made by the user, stores the value in foregroundRed and renders
 * the full pattern again.
 * With secondColor, it is the listener of the second colour instead:
 * Seek-bar listener for the red channel. On progress change: store progress in activity.color2Red,
 * call activity.clearPreviewImage(), re-render via activity.renderPattern(), display on
 * activity.previewImage, and invalidate it.
 */
public final class RedSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    public final MainActivity activity;
    public final boolean secondColor;

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress is stored unscaled, so red spans the seek bar's own range. fromUser is ignored,
        // so a programmatic setProgress also triggers a full re-render on each step.
        if (secondColor) activity.color2Red = i;
        else activity.foregroundRed = i;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {}

    public RedSeekBarListener(MainActivity mainactivity)
    {
        this(mainactivity, false);
    }

    public RedSeekBarListener(MainActivity mainactivity, boolean secondColor)
    {
        activity = mainactivity;
        this.secondColor = secondColor;
    }
}
