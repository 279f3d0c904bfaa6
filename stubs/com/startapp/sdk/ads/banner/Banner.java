// Stand-in for the StartApp ad SDK: it shows no ad.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * An empty banner view. loadAd reports the failure to its listener, posted to the main looper, so
 * the caller can add the view to its container first.
 */
public class Banner extends View {

    private BannerListener listener;

    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }
}
