// Stand-in for the StartApp ad SDK: it shows no ad.
package com.startapp.sdk.ads.banner;

import android.view.View;

/**
 * Told what became of a banner. The stand-in only ever calls onFailedToReceiveAd.
 */
public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onImpression(View banner);

    void onClick(View banner);
}
