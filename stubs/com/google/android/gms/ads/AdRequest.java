// Stand-in for the Google ad SDK's AdRequest: a request that no ad network ever receives here.
package com.google.android.gms.ads;

/**
 * One ad request.
 */
public class AdRequest {
    /** The test-device id of an emulator. */
    public static final String a = "emulator";

    public static class Builder {

        /** Adds a test device. */
        public Builder b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return build();
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
