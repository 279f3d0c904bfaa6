// Stand-in for the StartApp ad SDK: it shows no ad.
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

/**
 * Told whether an ad load succeeded. The stand-in only ever calls onFailedToReceiveAd.
 */
public interface AdEventListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
