// Stand-in for the Facebook ad SDK's InterstitialAdListener: no ad network is reached here, so nothing calls it.
package com.facebook.ads;

/**
 * Receives an interstitial's events.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
