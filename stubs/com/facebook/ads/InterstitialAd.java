// Stand-in for the Facebook ad SDK's interstitial: it never loads, so it never shows.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad for one placement whose load never completes here.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
