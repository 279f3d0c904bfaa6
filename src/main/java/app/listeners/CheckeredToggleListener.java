package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

// Toggle listener for the checkered-mode switch. On/off updates
// activity.checkeredMode, then rebuilds and redisplays the preview (clearPreviewImage(),
// renderPattern(), setImageBitmap, invalidate).
public final class CheckeredToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton toggle, boolean isChecked) {
        // checkeredMode mirrors isChecked. The preview is rebuilt on each change, so rapid
        // toggling runs renderPattern once per change on the UI thread.
        if (isChecked) {
            activity.checkeredMode = true;
        } else {
            activity.checkeredMode = false;
        }
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
    public CheckeredToggleListener(MainActivity activity) {
        this.activity = activity;
    }
}
