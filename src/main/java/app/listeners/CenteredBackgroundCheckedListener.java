package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

/**
 * Stores whether the background is centered, then renders the pattern again and shows it in the
 * preview.
 */
public final class CenteredBackgroundCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            activity.backgroundCentered = true;
        } else
        {
            activity.backgroundCentered = false;
        }
        MainActivity mainactivity = activity;
        mainactivity.clearPreviewImage();
        mainactivity = activity;
        mainactivity.resultBitmap = mainactivity.renderPattern();
        mainactivity = activity;
        mainactivity.previewImage.setImageBitmap(mainactivity.resultBitmap);
        activity.previewImage.invalidate();
    }

    public CenteredBackgroundCheckedListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
