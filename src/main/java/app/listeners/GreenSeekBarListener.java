package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

/**
 * Every progress change stores the value in bgGreen and renders the full pattern again for the
 * preview.
 */
public final class GreenSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    public final MainActivity activity;

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        MainActivity mainactivity = activity;
        mainactivity.bgGreen = i;
        mainactivity.clearPreviewImage();
        mainactivity = activity;
        mainactivity.resultBitmap = mainactivity.renderPattern();
        mainactivity = activity;
        mainactivity.previewImage.setImageBitmap(mainactivity.resultBitmap);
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
        activity = mainactivity;
    }

}
