/*
 * Runs the app's ads and the remove-ads purchase from one shared instance, storing the purchase as
 * a flag in shared preferences that every ad path checks before requesting anything. Calls that
 * bring a context (a banner or a purchase) attach the helper to the application context, and
 * showInterstitial does nothing until one of them has run. The first banner allowed to request
 * also starts loading the interstitial, and each close of the interstitial requests a new one for
 * the next showInterstitial call. The purchase flow checks the owned products first and opens the
 * store's purchase screen only when the product is not owned.
 */
package net.fenvaro.android.xmlparser.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import app.ads.NetworkUtils;
import app.ads.nativead.LoadCompletionCallback;
import lib.promotion.RemoveAdsListener;
import shared.ads.sdk.util.AdListener2;

/**
 * The app's ads: banners, the interstitial shown before some screens, and the remove-ads purchase
 * whose state every ad checks.
 */
public class AdHelper {

    /** The in-app product that removes the ads. */
    public static final String SKU_REMOVE_ADS = "remove_ads";

    /**
     * The flag is only ever written as true, in grantRemoveAds; nothing here clears it.
     */
    private static final String PREFS = "fenvaro_ads";
    private static final String KEY_ADS_REMOVED = "ads_removed";

    /**
     * Created lazily under the class lock; every caller shares its interstitial state and close
     * callback.
     */
    private static AdHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The application context, from the latest call that brings one. */
    private Context appContext;
    private InterstitialAd interstitialAd;
    /**
     * Keeps loadInterstitial from starting a second request while one is pending; the loaded and
     * failed callbacks both reset it.
     */
    private boolean interstitialLoading;
    /**
     * The callback for the ad now on screen, taken and cleared when that ad closes.
     */
    private LoadCompletionCallback closeCallback;

    public static synchronized AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    /** The remove-ads purchase, as recorded when it went through. */
    public static boolean isAdsRemoved(Context context) {
        // A missing key reads as false, so a fresh install shows ads.
        return prefs(context).getBoolean(KEY_ADS_REMOVED, false);
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context gives the same file whichever activity asks.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void attach(Context context) {
        Context application = context.getApplicationContext();
        // A reference check: only a different application context drops the interstitial state,
        // since that ad was built on the old context; repeated calls keep a loaded ad.
        if (appContext != application) {
            appContext = application;
            interstitialAd = null;
            interstitialLoading = false;
            closeCallback = null;
        }
    }

    /**
     * Adds a banner to the container and requests an ad for it. The listener hears whether it
     * filled; with the ads removed, or where no request may be sent, it hears a failure at once.
     */
    public AdView createBannerView(Context context, ViewGroup container, final AdListener2 listener) {
        attach(context);
        AdView adView = new AdView(context);
        // The view is added before the checks, so the container holds a banner even when no ad
        // will be requested.
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isAdsRemoved(context) || NetworkUtils.isRestrictedNetwork(context) || NetworkUtils.isTestEnvironment(context)) {
            // Like a request that fails, the answer comes after this call returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed();
                }
            });
            return adView;
        }
        // Maps the SDK's loaded and failed callbacks onto AdListener2; the error code is dropped.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailed();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        // loadInterstitial returns at once if an ad is already loaded or loading, so each banner
        // may call it.
        loadInterstitial();
        return adView;
    }

    /**
     * Shows the interstitial if one is loaded; the callback runs once it is closed. Returns false
     * when no ad is shown, and then the callback is not run (a new ad is requested for next time).
     */
    public boolean showInterstitial(LoadCompletionCallback callback) {
        // appContext stays null until a banner or purchase call has attached one.
        if (appContext == null || isAdsRemoved(appContext)) {
            return false;
        }
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            // Not ready: a request starts if none is pending, and the caller goes on without an
            // ad.
            loadInterstitial();
            return false;
        }
        // Set before show so the close listener finds it.
        closeCallback = callback;
        interstitialAd.show();
        return true;
    }

    private void loadInterstitial() {
        // The same checks as for banners, plus the guard against a second pending request.
        if (appContext == null || interstitialLoading || isAdsRemoved(appContext)
                || NetworkUtils.isRestrictedNetwork(appContext) || NetworkUtils.isTestEnvironment(appContext)) {
            return;
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return;
        }
        // The ad object is made once per attached context and reused for later loads, with its
        // listener set only here.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(appContext);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialLoading = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    interstitialLoading = false;
                }

                @Override
                public void onAdClosed() {
                    // Cleared before it runs, so it fires at most once and a callback set during
                    // it is kept.
                    LoadCompletionCallback callback = closeCallback;
                    closeCallback = null;
                    if (callback != null) {
                        callback.onCompleted();
                    }
                    // Each close requests the next ad at once.
                    loadInterstitial();
                }
            });
        }
        // Set before loadAd so a call during the request returns early.
        interstitialLoading = true;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Buys the remove-ads product. A product already owned is restored without a new purchase.
     * The listener runs only once the store reports the product owned; otherwise nothing changes.
     */
    public void purchaseRemoveAds(final Activity activity, final RemoveAdsListener listener) {
        attach(activity);
        final Context context = activity.getApplicationContext();
        // The purchase listener is built before the client exists, so this one-slot array lets it
        // reach the client to end the connection.
        final BillingClient[] holder = new BillingClient[1];
        final BillingClient client = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                // The && binds before the ||: OK needs the product in the list, while
                // ITEM_ALREADY_OWNED grants without checking it. The connection ends on every
                // answer, a cancel included.
                if (responseCode == BillingClient.BillingResponse.OK && ownsRemoveAds(purchases)
                        || responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
                    grantRemoveAds(context, listener);
                }
                holder[0].endConnection();
            }
        }).build();
        holder[0] = client;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Setup failed: the connection ends and the listener is not told.
                if (responseCode != BillingClient.BillingResponse.OK) {
                    client.endConnection();
                    return;
                }
                // The owned-products check: a product already owned is granted without opening the
                // purchase screen.
                Purchase.PurchasesResult owned = client.queryPurchases(BillingClient.SkuType.INAPP);
                if (owned.getResponseCode() == BillingClient.BillingResponse.OK && ownsRemoveAds(owned.getPurchasesList())) {
                    grantRemoveAds(context, listener);
                    client.endConnection();
                    return;
                }
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSku(SKU_REMOVE_ADS)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                // OK here means the purchase screen is showing; the answer arrives in
                // onPurchasesUpdated, which ends the connection, so it stays open.
                int result = client.launchBillingFlow(activity, params);
                if (result == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
                    grantRemoveAds(context, listener);
                    client.endConnection();
                } else if (result != BillingClient.BillingResponse.OK) {
                    client.endConnection();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private static boolean ownsRemoveAds(List<Purchase> purchases) {
        // A null list counts as not owned; otherwise the first entry with the product's SKU
        // decides.
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (SKU_REMOVE_ADS.equals(purchase.getSku())) {
                return true;
            }
        }
        return false;
    }

    private void grantRemoveAds(Context context, RemoveAdsListener listener) {
        // The value apply stores reads true at once from this preference file, while the disk
        // write happens later.
        prefs(context).edit().putBoolean(KEY_ADS_REMOVED, true).apply();
        // Dropping the ad means one loaded before the purchase is never shown, and later loads
        // stop at the isAdsRemoved check.
        interstitialAd = null;
        closeCallback = null;
        if (listener != null) {
            listener.onAdsRemoved();
        }
    }
}
