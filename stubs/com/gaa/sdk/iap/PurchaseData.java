// Stand-in for the ONE store In-App Purchase SDK (com.gaa.sdk.iap, not served by Maven Central),
// with the members the store code calls. No ONE store service is on this device: see PurchaseClient.
package com.gaa.sdk.iap;

/** A purchase of the user; the stand-in takes no payment, so it never makes one. */
public class PurchaseData {
    private final String productId;
    private final String purchaseToken;
    private final String orderId;
    private final String originalJson;
    private final int purchaseState;
    private final int quantity;

    private PurchaseData(String productId, String purchaseToken, String orderId, String originalJson, int purchaseState, int quantity) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.originalJson = originalJson;
        this.purchaseState = purchaseState;
        this.quantity = quantity;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public int getQuantity() {
        return quantity;
    }
}
