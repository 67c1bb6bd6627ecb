// Stand-in for the Google ad SDK's VideoController: no ad loads here, so there is never video content.
package com.google.android.gms.ads;

/**
 * Reports on the video of the ad in a view.
 */
public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    /** Video events; each does nothing unless overridden. */
    public static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
