package app.listeners;

import android.content.Intent;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import de.gallafen.stencilart.ActivityMyInterstitial;
import de.gallafen.stencilart.MainActivity;
import de.gallafen.stencilart.R;

// Listener for the interstitial ad's lifecycle events. Failure launches the in-app interstitial
// activity; success starts a background task and shows the loaded StartAppAd instance.
public final class InterstitialAdListener implements AdEventListener {

    public final MainActivity activity;
    public final StartAppAd ad;

    @Override
    public final void onReceiveAd(Ad receivedAd) {
        // Loaded: run the background task, then show the interstitial.
        new Thread(new DelayedUiRunnable2(activity)).start();
        ad.showAd();
    }
    @Override
    public final void onFailedToReceiveAd(Ad receivedAd) {
        // Failed: hand off to the in-app interstitial activity with the localized texts.
        Intent interstitialIntent = new Intent(activity, ActivityMyInterstitial.class);
        // Extra keys are plain strings, so the receiving activity sees a value only under the
        // exact key used here. The texts come from the activity's current resources, so they
        // follow its configuration and locale.
        interstitialIntent.putExtra("werbung", activity.getResources().getString(R.string.str_werbung));
        interstitialIntent.putExtra("installieren", activity.getResources().getString(R.string.str_installieren));
        interstitialIntent.putExtra("appsprache", activity.getResources().getString(R.string.sprache));
        interstitialIntent.putExtra("rewarded", 705);
        activity.imagePicker.launch(interstitialIntent, null);
    }
    public InterstitialAdListener(MainActivity activity, StartAppAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

}
