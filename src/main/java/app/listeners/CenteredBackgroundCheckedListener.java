/*
 * Mirrors a compound button's checked state into backgroundCentered, then renders the pattern
 * again so the preview shows the new setting at once.
 */
package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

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
        // The preview is cleared and a new resultBitmap rendered on every change, in either
        // direction; the new bitmap is then set and invalidated so the view redraws.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    public CenteredBackgroundCheckedListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
