// Stand-in for Google Play Billing's QueryPurchasesParams: the product type of the purchases
// to list (the stand-in store ignores it).
package com.android.billingclient.api;

public class QueryPurchasesParams {

    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
