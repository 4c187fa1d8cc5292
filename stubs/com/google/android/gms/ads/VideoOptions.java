// Stand-in for the AdMob SDK's VideoOptions (not served by the registry): the options are accepted and ignored.
package com.google.android.gms.ads;

/** Video options for native ads. No ad fills, so the builder keeps none of its settings. */
public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
