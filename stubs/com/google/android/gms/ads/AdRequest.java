// Stand-in for the AdMob SDK's AdRequest (not served by the registry): the request's settings are accepted and ignored.
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request. Nothing is ever sent, so the builder keeps none of its settings. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
