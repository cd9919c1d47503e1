/* Stand-in for Google Play Billing (not served here): answers unpaid. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    /** The connection was lost. */
    void a();

    void onBillingSetupFinished(int responseCode);
}
