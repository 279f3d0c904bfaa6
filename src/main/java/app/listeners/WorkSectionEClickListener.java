package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Same steps as the D section, but shows the tile count panel. The state is still "darbeit".
 */
public final class WorkSectionEClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public WorkSectionEClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Doppelklicks innerhalb von 500 ms ignorieren
        long now = SystemClock.elapsedRealtime();
        if (now - this.activity.lastClickTime < 500L) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        this.activity.contentFrame.removeAllViews();
        // leftPanel can have only one parent. If it is attached elsewhere, addView throws
        // IllegalStateException.
        this.activity.contentFrame.addView(this.activity.leftPanel);
        this.activity.bottomBarContainer.removeAllViews();
        this.activity.bottomBarContainer.addView(MainActivity.createTileCountPanel(this.activity));
        this.activity.screenState = "darbeit";
    }
}
