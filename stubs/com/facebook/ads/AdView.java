// Stand-in for the Facebook ad SDK's banner view: it stays empty, since no ad network is reached here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner for one placement; a load never completes, so it shows nothing.
 */
public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
    }
}
