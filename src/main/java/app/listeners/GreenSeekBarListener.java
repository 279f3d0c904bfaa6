package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

/**
 * Every progress change stores the value in foregroundGreen and renders the full pattern again for the
 * preview.
 * With secondColor, it is the listener of the second colour instead:
 * Seek-bar listener for the green channel. On progress change: store progress in
 * activity.color2Green, call activity.clearPreviewImage(), re-render via
 * activity.renderPattern(), display the result on activity.previewImage, and invalidate it.
 */
public final class GreenSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    public final MainActivity activity;
    public final boolean secondColor;

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Raw progress is stored with no offset or scaling. Each step, whether from
        // the user or from setProgress, clears and re-renders the whole preview.
        if (secondColor) activity.color2Green = i;
        else activity.foregroundGreen = i;
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    public GreenSeekBarListener(MainActivity mainactivity)
    {
        this(mainactivity, false);
    }

    public GreenSeekBarListener(MainActivity mainactivity, boolean secondColor)
    {
        activity = mainactivity;
        this.secondColor = secondColor;
    }

}
