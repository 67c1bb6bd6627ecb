// Stand-in for the Google ad SDK's AdSize: the one banner size that the app asks for.
package com.google.android.gms.ads;

/**
 * An ad's size in dp.
 */
public class AdSize {
    /** The standard banner, 320 x 50. */
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
