/* Stand-in for Google Play Billing (not served here): answers unpaid. */
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Ignores skus, unlike Play Billing.
         */
        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams a() {
            return new SkuDetailsParams();
        }
    }
}
