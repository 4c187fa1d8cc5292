// Stand-in for the AdMob SDK's AdMobAdapter (not served by the registry): only its class is used, as the key of a request's extras.
package com.google.ads.mediation.admob;

/** Names the AdMob network when extras are added to an ad request. */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
