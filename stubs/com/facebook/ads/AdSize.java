// Stand-in for the Facebook ad SDK's AdSize: the one banner size that the app asks for.
package com.facebook.ads;

/**
 * An ad's size in dp.
 */
public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
