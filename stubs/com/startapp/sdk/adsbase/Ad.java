// Stand-in for the StartApp ad SDK: it shows no ad.
package com.startapp.sdk.adsbase;

/**
 * An ad as handed to the listeners. The app never reads it.
 */
public class Ad {
}
