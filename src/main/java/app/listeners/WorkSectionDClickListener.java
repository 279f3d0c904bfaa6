/*
 * After the shared 500 ms debounce, puts leftPanel back as the only child of contentFrame,
 * replaces the bottom bar with a new control panel and sets screenState to "darbeit".
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class WorkSectionDClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public WorkSectionDClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Doppelklicks innerhalb von 500 ms ignorieren
        long now = SystemClock.elapsedRealtime();
        if (now - this.activity.lastClickTime < 500L) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        this.activity.contentFrame.removeAllViews();
        // leftPanel can have only one parent. If it is attached outside contentFrame, addView
        // throws IllegalStateException.
        this.activity.contentFrame.addView(this.activity.leftPanel);
        // createControlPanel is called on every accepted click, so each visit gets a newly built
        // panel after removeAllViews has detached the old one.
        this.activity.bottomBarContainer.removeAllViews();
        this.activity.bottomBarContainer.addView(MainActivity.createControlPanel(this.activity));
        this.activity.screenState = "darbeit";
    }
}
