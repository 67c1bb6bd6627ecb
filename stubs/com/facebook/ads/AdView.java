// Stand-in for the Facebook ad SDK's banner view: it stays empty, since no ad network is reached here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner for one placement; a load never completes, so it shows nothing
 * and, holding no views, takes no room.
 */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
