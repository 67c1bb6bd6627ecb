// Stand-in for a Play services internal: it hands out the ads flag preferences through ads.flags.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.content.SharedPreferences;

import ads.flags.FlagsPreferences;

/**
 * Gives the preferences that the ads flags are read from.
 */
public class u_2 {
    private final FlagsPreferences flagsPreferences = new FlagsPreferences();

    public static u_2 a_6() {
        return new u_2();
    }

    public SharedPreferences a(Context context) {
        return flagsPreferences.getPreferences(context);
    }
}
