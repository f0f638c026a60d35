package com.callalin.platform.store.vendor.interfaces;

import android.app.Activity;

public interface VendorSubscriptionInterface {
    void acknowledgePurchase(String purchaseToken, VendorInterface.IABConsumeCallback callback);

    void querySubscriptionPurchase(VendorInterface.QueryPurchasesCallback callback);

    void openSubscriptionManagement(Activity activity, String productId);

    void openPaymentMethodsManagement(Activity activity);
}
