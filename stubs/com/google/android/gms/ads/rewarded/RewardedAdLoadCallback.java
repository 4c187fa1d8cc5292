// Stand-in for the AdMob SDK's RewardedAdLoadCallback (not served by the registry): only failures are ever reported.
package com.google.android.gms.ads.rewarded;

/** Receives the outcome of a rewarded ad load. Both methods do nothing unless overridden. */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
