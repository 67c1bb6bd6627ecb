// Stand-in for the Facebook ad SDK's Ad: the ad that listener events name.
package com.facebook.ads;

/**
 * An ad.
 */
public interface Ad {
}
