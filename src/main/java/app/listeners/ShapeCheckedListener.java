/*
 * Copies a compound button's checked state into the activity's fixedCorners flag and then redraws
 * the preview through clearPreviewImage and renderPattern. Unlike the click listeners, it applies
 * no 500 ms debounce.
 */
package app.listeners;

import android.widget.CompoundButton;

import de.gallafen.stencilart.MainActivity;

public final class ShapeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public ShapeCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking forces tileCount to 11; unchecking leaves tileCount as it was.
        if (isChecked) {
            activity.tileCount = 11;
            activity.fixedCorners = true;
        } else {
            activity.fixedCorners = false;
        }
        // The preview is re-rendered in both branches, so it always reflects the new flag.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
    }
}
