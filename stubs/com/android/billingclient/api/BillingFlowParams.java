/* Stand-in for Google Play Billing (not served here): answers unpaid. */
package com.android.billingclient.api;

public class BillingFlowParams {
    final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder h() {
        return new Builder();
    }

    public static class Builder {
        private String sku;

        /** Sets the product type. */
        public Builder b(String type) {
            return this;
        }

        /** Sets the product id. */
        public Builder a(String sku) {
            this.sku = sku;
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams(sku);
        }
    }
}
