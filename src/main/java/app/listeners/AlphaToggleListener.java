package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

// Toggle listener that stores the switch state in activity.darkMode, then calls
// activity.clearPreviewImage(), activity.resultBitmap = activity.renderPattern(),
// sets it on activity.previewImage and calls invalidate().
public final class AlphaToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton toggle, boolean isChecked) {
        // darkMode ends up equal to isChecked. The preview is re-rendered on every change,
        // including programmatic setChecked calls, because the listener cannot tell them apart.
        if (isChecked) {
            activity.darkMode = true;
        } else {
            activity.darkMode = false;
        }
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
    public AlphaToggleListener(MainActivity activity) {
        this.activity = activity;
    }
}
