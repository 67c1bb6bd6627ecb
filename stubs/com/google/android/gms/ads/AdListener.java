// Stand-in for the Google ad SDK's AdListener: no ad network is reached here, so nothing calls it.
package com.google.android.gms.ads;

/**
 * Receives ad events; every event does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
