// Stand-in for Google Play Billing's AcknowledgePurchaseParams: the token of the purchase to
// acknowledge (the stand-in store ignores it).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
