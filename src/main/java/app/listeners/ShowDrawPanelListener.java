package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

// Öffnet und schaltet den klein Zeichnen Button
public final class ShowDrawPanelListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShowDrawPanelListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onClick(View klein) {
        // Wenn Button-Druck weniger als halbe Sekunde her ist - verlasse Methode
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 500) {
            return;
        }

        // Sonst Button-Druck jetzt
        activity.lastClickTime = SystemClock.elapsedRealtime();

        // Same order as LayoutBuilderClickListener: leftPanel is detached and re-added, then the
        // bottom bar is replaced, here by createControlPanel.
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(MainActivity.createControlPanel(activity));
        activity.screenState = "darbeit";
    }
}
