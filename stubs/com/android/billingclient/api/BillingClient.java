/* Stand-in for Google Play Billing (not served here): answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    private static final List<Purchase> recordedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Only a test's own call records a purchase; the app never does. */
    public static void recordPurchase(String sku) {
        recordedPurchases.add(new Purchase(sku));
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(0);
    }

    /** Whether the client is connected. */
    public boolean a() {
        return ready;
    }

    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener historyListener) {
        historyListener.onPurchaseHistoryResponse(0, new ArrayList<>(recordedPurchases));
    }

    /** No product is served here, so the list is empty. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        detailsListener.onSkuDetailsResponse(0, new ArrayList<>());
    }

    /** The flow ends unpaid: the user is reported to have cancelled (response code 1). */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i("BillingClient", "launchBillingFlow " + params.sku);
        listener.onPurchasesUpdated(1, null);
        return 0;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }
}
