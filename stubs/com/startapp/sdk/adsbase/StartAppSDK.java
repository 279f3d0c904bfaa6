// Stand-in for the StartApp ad SDK: it shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Setup calls of the ad service. The stand-in accepts them and does nothing.
 */
public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
