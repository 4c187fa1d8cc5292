/*
 * Loads a rewarded ad, trying up to three ad unit keys before reporting failure. loadState holds
 * the key to try next. Each failure moves it down one step and calls loadAd again, and it returns
 * to the first key on success or after the last failure. The personalized flag selects between two
 * key chains.
 */
package app.ads.nativead;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.util.DeviceUtils;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class RewardedAdManager {
    /**
     * Receives only the final outcome; failures that lead to a retry are not reported.
     */
    public interface RewardedAdListener {
        void onRewardedAdFailedToLoad(int errorCode);

        void onAdLoaded(RewardedAd rewardedAd);
    }

    private RewardedAd rewardedAd;
    private final Context appContext;
    private RewardedAdListener listener;
    private final ConsentStatus consentStatus;
    private boolean personalized;
    /**
     * The key passed to AbstractApplication.get, not a counter. Non-personalized runs 4329, 4328,
     * 4327; personalized runs 4339, 4338, 4337.
     */
    private int loadState;

    public RewardedAdManager(Context context,
                             ConsentStatus consentStatus,
                             boolean personalized,
                             RewardedAdListener listener) {
        // Only the application context is kept, so the manager does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.consentStatus = consentStatus;
        this.personalized = personalized;
        this.listener = listener;
        resetState();
    }

    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            super.onRewardedAdFailedToLoad(errorCode);

            // Step down to the next ad unit and retry; report the failure once the last one failed.
            if (loadState == 4329
                    || loadState == 4339) {

                loadState = !personalized
                        ? 4328
                        : 4338;
                loadAd();
            } else if (loadState == 4328
                    || loadState == 4338) {

                loadState = !personalized
                        ? 4327
                        : 4337;
                loadAd();
            } else {
                // loadState is reset after the last failure. A later loadAd() starts from the
                // first key again.
                resetState();
                // Only the last unit's error code reaches the listener.
                if (listener != null) {
                    listener.onRewardedAdFailedToLoad(errorCode);
                }
            }
        }

        @Override
        public void onRewardedAdLoaded() {
            super.onRewardedAdLoaded();
            // Reset so the next loadAd starts again from the first unit.
            resetState();

            if (listener != null) {
                // Passes the field, which holds the instance created by the most recent loadAd
                // call.
                listener.onAdLoaded(rewardedAd);
            }
        }
    };

    /**
     * Creates a new RewardedAd for the current key and starts loading. The returned instance is
     * not ready yet, and a retry replaces the field, so use the instance passed to onAdLoaded.
     */
    public RewardedAd loadAd() {

        rewardedAd = new RewardedAd(appContext.getApplicationContext(),
                AbstractApplication.get(loadState));
        // Every request adds the device ID from DeviceUtils as a test device.
        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice(DeviceUtils.getTestDeviceId());
        if (consentStatus != null
                && consentStatus.toString()
                .equalsIgnoreCase(ConsentStatus.NON_PERSONALIZED.toString())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        rewardedAd.loadAd(builder.build(), loadCallback);

        return rewardedAd;
    }

    private void resetState() {
        loadState = !personalized
                ? 4329
                : 4339;
    }
}
