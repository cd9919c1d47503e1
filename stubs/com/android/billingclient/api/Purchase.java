/* Stand-in for Google Play Billing (not served here): answers unpaid. */
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    /** The product id. */
    public String a() {
        return sku;
    }
}
