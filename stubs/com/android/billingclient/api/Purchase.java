// Stand-in for the Google Play Billing Library's Purchase (not served by the registry).
package com.android.billingclient.api;

import java.util.List;

/** An owned product. */
public final class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public static final class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        /** Null unless the response code is OK. */
        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
