package com.callalin.platform.store.vendor.interfaces;

/**
 * A purchase the store's billing service reports: its receipt (purchase data) and the token that
 * consumes or acknowledges it.
 */
public interface PurchaseInterface {
    String getProductId();

    int getQuantity();

    String getDeveloperPayload();

    String getPurchaseData();

    String getConsumeToken();
}
