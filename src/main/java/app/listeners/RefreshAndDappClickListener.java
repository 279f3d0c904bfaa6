package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Click handler that debounces, regenerates the preview (activity.clearPreviewImage(),
// activity.renderPattern(), setImageBitmap, invalidate), swaps the content frame to the
// left panel, rebuilds the bottom bar with activity.buildToolbar(), and sets
// activity.screenState = "dapp".
public final class RefreshAndDappClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // The preview is re-rendered before the views are swapped, so the new bitmap is already
        // set when the toolbar returns. This runs only if the shared 500 ms debounce passes.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
        // Clearing the frame first keeps addView from throwing if leftPanel is already its child.
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
    public RefreshAndDappClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
