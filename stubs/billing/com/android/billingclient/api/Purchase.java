// Stand-in for Google Play Billing's Purchase: one purchase of one or more products. The
// stand-in store holds no purchase, so nothing creates one.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String orderId;
    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    Purchase(String orderId, List<String> products, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.orderId = orderId;
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
