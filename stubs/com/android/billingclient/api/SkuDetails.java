/* Stand-in for Google Play Billing (not served here): answers unpaid. */
package com.android.billingclient.api;

public class SkuDetails {
    private String sku;
    private String price;

    /** The product id. */
    public String a() {
        return sku;
    }

    /** The price. */
    public String b() {
        return price;
    }
}
