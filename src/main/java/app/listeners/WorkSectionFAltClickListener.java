/*
 * Shows the second alpha panel: leftPanel goes back into an emptied contentFrame, the bottom bar
 * gets a panel built by MainActivity.createSecondAlphaPanel, and screenState becomes "darbeit".
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class WorkSectionFAltClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public WorkSectionFAltClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Doppelklicks innerhalb von 500 ms ignorieren
        long now = SystemClock.elapsedRealtime();
        // The click is dropped when less than 500 ms have passed since lastClickTime, which every
        // debounced listener here reads and writes.
        if (now - this.activity.lastClickTime < 500L) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        this.activity.contentFrame.removeAllViews();
        // addView throws IllegalStateException if leftPanel still has a parent other than
        // contentFrame.
        this.activity.contentFrame.addView(this.activity.leftPanel);
        this.activity.bottomBarContainer.removeAllViews();
        this.activity.bottomBarContainer.addView(MainActivity.createSecondAlphaPanel(this.activity));
        this.activity.screenState = "darbeit";
    }
}
