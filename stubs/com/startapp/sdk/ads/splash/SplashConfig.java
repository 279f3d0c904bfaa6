// Stand-in for the StartApp ad SDK: it shows no ad.
package com.startapp.sdk.ads.splash;

/**
 * Settings for the splash ad. The stand-in shows no splash, so the setters keep nothing.
 */
public class SplashConfig {

    public enum Theme {
        OCEAN
    }

    public enum Orientation {
        PORTRAIT
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setLogo(int resId) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }
}
