package app.listeners;

import android.widget.SeekBar;

import de.gallafen.stencilart.MainActivity;

/**
 * Every progress change, including one not made by the user, stores the value in bgRed and renders
 * the full pattern again.
 */
public final class RedSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    public final MainActivity activity;

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        MainActivity mainactivity = activity;
        mainactivity.bgRed = i;
        mainactivity.clearPreviewImage();
        mainactivity = activity;
        mainactivity.resultBitmap = mainactivity.renderPattern();
        mainactivity = activity;
        mainactivity.previewImage.setImageBitmap(mainactivity.resultBitmap);
        activity.previewImage.invalidate();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {}

    public RedSeekBarListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
