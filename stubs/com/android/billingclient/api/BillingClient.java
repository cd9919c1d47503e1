/* Stand-in for Google Play Billing (not served here): answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Only a test's own call records a purchase (kept with the app's data); the app never does. */
    public static void recordPurchase(Context context, String sku) {
        Set<String> skus = new HashSet<>(recordedSkus(context));
        skus.add(sku);
        context.getSharedPreferences("billing_stand_in", 0).edit().putStringSet("purchases", skus).apply();
    }

    private static Set<String> recordedSkus(Context context) {
        return context.getSharedPreferences("billing_stand_in", 0).getStringSet("purchases", new HashSet<>());
    }

    /**
     * Reports success (0) within this call; Play Billing connects asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(0);
    }

    /** Whether the client is connected. */
    public boolean a() {
        return ready;
    }

    /**
     * Answers within the call, only with ids recorded by recordPurchase.
     */
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener historyListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : recordedSkus(context))
            purchases.add(new Purchase(sku));
        historyListener.onPurchaseHistoryResponse(0, purchases);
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
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient a() {
            return new BillingClient(context, listener);
        }
    }
}
