/*
 * Redraws the preview from renderPattern and then returns the screen to its main layout: leftPanel
 * alone in contentFrame, a freshly built toolbar in the bottom bar, and screenState set to "dapp".
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class RefreshPreviewListener implements View.OnClickListener {
    public final MainActivity activity;

    public RefreshPreviewListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long t = SystemClock.elapsedRealtime();
        if (t - activity.lastClickTime < 500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // This uses the same clear, render, set and invalidate order as the slider, swatch and
        // shape listeners.
        activity.clearPreviewImage();
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.previewImage.invalidate();
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        activity.screenState = "dapp";
    }
}
