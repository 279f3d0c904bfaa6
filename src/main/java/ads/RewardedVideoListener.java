/*
 * Implements the ad SDK's video callback with an empty completion handler, so a finished rewarded
 * video changes nothing.
 */
package ads;

import com.startapp.sdk.adsbase.adlisteners.VideoListener;

/**
 * Listens for the end of a rewarded video. Nothing in the app depends on the reward, so the end of
 * the video needs no action.
 */
public class RewardedVideoListener implements VideoListener {

    @Override
    public void onVideoCompleted() {
    }
}
