// Stand-in for the AdMob SDK's AdListener (not served by the registry): only failures are ever reported.
package com.google.android.gms.ads;

/** Receives the outcome of an ad request and the closing of a shown ad. Each method does nothing unless overridden. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
