// Stand-in for the StartApp ad SDK: it shows no ad.
package com.startapp.sdk.adsbase.adlisteners;

/**
 * Told when a rewarded video has been watched to the end. The stand-in never calls it.
 */
public interface VideoListener {

    void onVideoCompleted();
}
