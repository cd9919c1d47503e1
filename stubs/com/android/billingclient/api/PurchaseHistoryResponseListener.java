/* Stand-in for Google Play Billing (not served here): answers unpaid. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> list);
}
