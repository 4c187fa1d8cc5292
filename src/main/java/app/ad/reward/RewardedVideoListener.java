/*
 * Callbacks for a rewarded video ad being loaded, opened and closed.
 */
package app.ad.reward;

public interface RewardedVideoListener {

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdClosed();

}
