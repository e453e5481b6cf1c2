/*
 * Plain stand-in for the Google Play Billing library, which can't be had: it connects at once,
 * answers every purchase unpaid (USER_CANCELED) and the purchase history empty. Only a test's own
 * call to reportPurchase makes it report a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static BillingClient lastBuilt;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            lastBuilt = new BillingClient(listener);
            return lastBuilt;
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The listener gets USER_CANCELED and null purchases before this returns OK; the real
        // client opens Google Play's purchase screen and reports back later.
        listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        return BillingResponse.OK;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        Log.i("BillingClient", "purchase history queried: " + skuType);
        historyListener.onPurchaseHistoryResponse(BillingResponse.OK, new ArrayList<Purchase>());
    }

    /**
     * For tests alone: the client built last reports a purchase of the sku to its listener.
     */
    public static void reportPurchase(String sku) {
        lastBuilt.listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(sku)));
    }
}
