/*
 * Handles a click by switching to the "dapp" state with fresh content. It re-renders the pattern
 * into the preview, puts leftPanel back into the content frame and replaces the bottom bar with a
 * new toolbar.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Wechsel in den Zustand "dapp".
 * Zeichnet die Vorschau neu und setzt Inhaltsbereich und untere Leiste neu.
 **/


public final class AppTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AppTabClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        long clickTime = SystemClock.elapsedRealtime();
        // Clicks within 500 ms of the last accepted click from any listener sharing
        // activity.lastClickTime are ignored, so a double tap runs the rebuild only once.
        if ((clickTime - activity.lastClickTime) < 500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        // The bitmap is rendered from the current settings before leftPanel is shown, so the panel
        // never appears with a stale preview.
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);

        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        // Forces leftPanel to redraw after being re-attached, so it picks up the new bitmap.
        activity.leftPanel.invalidate();

        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());

        activity.screenState = "dapp";
    }
}
// Ende Klasse AppTabClickListener
