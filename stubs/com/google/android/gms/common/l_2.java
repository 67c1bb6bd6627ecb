// Stand-in for a Play services internal: it gives the context that the ads flags are read with.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Gives the application's own context.
 */
public class l_2 {
    public static Context a_5(Context context) {
        return context.getApplicationContext();
    }
}
