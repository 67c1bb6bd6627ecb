// Stand-in for the Facebook ad SDK's AdError: no ad network is reached here, so none is made.
package com.facebook.ads;

/**
 * Why an ad failed.
 */
public class AdError {
}
