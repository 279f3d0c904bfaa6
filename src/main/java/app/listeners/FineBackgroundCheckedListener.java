/*
 * Copies the checked state of a compound button into backgroundFine, then clears the preview and
 * renders the pattern again so the change shows at once.
 */
package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

public final class FineBackgroundCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            activity.backgroundFine = true;
        } else
        {
            activity.backgroundFine = false;
        }
        // This runs for checking and unchecking alike, and also when the state is set from code,
        // since the listener does not tell these apart.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }

    public FineBackgroundCheckedListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
