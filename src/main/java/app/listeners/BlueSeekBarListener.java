package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

/**
 * Every progress change stores the value in foregroundBlue and renders the full pattern again for the
 * preview.
 * With secondColor, it is the listener of the second colour instead:
 * Seek-bar listener for the blue channel. On progress change: store progress in
 * activity.color2Blue, call activity.clearPreviewImage(), re-render via
 * activity.renderPattern(), display on activity.previewImage, and invalidate it.
 */
public final class BlueSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    public final MainActivity activity;
    public final boolean secondColor;

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress is stored unscaled. fromUser is not checked, so programmatic
        // progress changes also clear and re-render the whole preview on every step.
        if (secondColor) activity.color2Blue = i;
        else activity.foregroundBlue = i;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {}

    public BlueSeekBarListener(MainActivity mainactivity)
    {
        this(mainactivity, false);
    }

    public BlueSeekBarListener(MainActivity mainactivity, boolean secondColor)
    {
        activity = mainactivity;
        this.secondColor = secondColor;
    }
}
