package app.listeners;

import android.os.SystemClock;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

public final class ShowAppPanelListener2 implements View.OnClickListener {
    public final MainActivity activity;

    public ShowAppPanelListener2(MainActivity ma) {
        activity = ma;
    }

    @Override
    public final void onClick(View v) {
        // Wenn Button-Druck weniger als halbe Sekunde her ist - verlasse Methode
        if(SystemClock.elapsedRealtime()- activity.lastClickTime < 500) { return; }

        // Sonst Button-Druck jetzt
        activity.lastClickTime = SystemClock.elapsedRealtime();

        // Button-Bar wird geleert, dann wird normaler App-Haupt zurueckgeholt
        // Löscht alle Kinder
        activity.bottomBarContainer.removeAllViews();
        // Aber fügt alle Kinder des Hauptpanels an
        // Altes AppPaneel wird generiert
        activity.bottomBarContainer.addView(activity.buildToolbar());
        // A fresh toolbar is built on every call. dapp marks the main toolbar state, while the
        // draw strip listeners set darbeit.
        activity.screenState = "dapp";
    }
}
