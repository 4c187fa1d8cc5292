// Stand-in for the AdMob SDK's RewardedAd (not served by the registry): no ad ever fills.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** A rewarded ad. Every load ends in the callback's onRewardedAdFailedToLoad(3), "no fill". */
public class RewardedAd {

    public RewardedAd(Context context, String adUnitId) {
    }

    /** Posts the failure on the main Looper, so it arrives after this call returns. */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(3);
            }
        });
    }
}
