// Stand-in for the Google Play Billing Library's BillingClientStateListener (not served by the registry).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
