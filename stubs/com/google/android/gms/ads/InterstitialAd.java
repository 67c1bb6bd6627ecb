// Stand-in for the Google ad SDK's interstitial: it never loads, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad whose load never completes here.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Whether the ad is loaded: never, here. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad: nothing is loaded, so nothing shows. */
    public void show() {
    }
}
