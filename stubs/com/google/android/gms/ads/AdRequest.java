// Stand-in for the Google ad SDK's AdRequest: a request that no ad network ever receives here.
package com.google.android.gms.ads;

/**
 * One ad request.
 */
public class AdRequest {
    /** The test-device id of an emulator. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        /** Adds a test device. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
