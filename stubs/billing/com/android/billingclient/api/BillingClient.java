// Stand-in for Google Play Billing's BillingClient: a store that lists no product and holds no
// purchase. Every answer comes through the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Answers each call later on the main looper with a fixed code, never asking the Play Store: setup
 * and queries give OK with empty lists, while acknowledge and consume give ITEM_UNAVAILABLE.
 */
public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        handler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        // Nothing to close.
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            final ProductDetailsResponseListener listener) {
        handler.post(() -> listener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK), new ArrayList<ProductDetails>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        handler.post(() -> listener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>()));
    }

    /**
     * Returns ITEM_UNAVAILABLE and hands the same result to the purchases listener, without any
     * purchase screen.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, new ArrayList<Purchase>()));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        handler.post(() -> listener.onConsumeResponse(
                new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE), params.purchaseToken));
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
