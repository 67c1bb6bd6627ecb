// Stand-in for the Google ad SDK's VideoOptions: the video settings of an ad request.
package com.google.android.gms.ads;

/**
 * Video settings for ads.
 */
public class VideoOptions {
    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
