package com.callalin.platform.store.vendor.interfaces;

public interface SubscriptionPurchaseInterface extends PurchaseInterface {
    String getOriginalId();
}
