// Stand-in for the AdMob SDK's VideoController (not served by the registry): there is never any video.
package com.google.android.gms.ads;

/** Controls a native ad's video. No ad fills, so there is never any video content. */
public class VideoController {

    public boolean hasVideoContent() {
        return false;
    }
}
