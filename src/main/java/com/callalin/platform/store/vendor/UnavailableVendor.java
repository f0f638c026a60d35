package com.callalin.platform.store.vendor;

import android.app.Activity;
import android.content.Context;

import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Error;
import com.callalin.platform.store.vendor.interfaces.PurchaseInterface;
import com.callalin.platform.store.vendor.interfaces.VendorInterface;

import java.util.ArrayList;

/**
 * The vendor when no store billing library is present: never ready, no store type, no products
 * and no purchases; every request fails with BillingVendorServiceUnavailableError.
 */
class UnavailableVendor implements VendorInterface {
    private static Error unavailable() {
        return Error.createError(Constants.ErrorCode.BillingVendorServiceUnavailableError);
    }

    @Override
    public String getStoreType() {
        return "";
    }

    @Override
    public boolean isReadyVendor() {
        return false;
    }

    @Override
    public boolean isAvailableMultiQuantityPayment() {
        return false;
    }

    @Override
    public void initializeIAB(Context context, String ticket, IABInitCallback callback) {
        Error error = unavailable();
        callback.onFailedToRequest(error.getCode(), error.getMessage(), "No store billing service.");
    }

    @Override
    public void requestProductDetails(java.util.List<String> productIds, ProductDetailsCallback callback) {
        callback.onResult(new ArrayList<>(), unavailable());
    }

    @Override
    public void checkPurchasableProduct(String productId, ProductDetailCallback callback) {
        callback.onResult(null, unavailable());
    }

    @Override
    public void purchaseProduct(Activity activity, String productId, int quantity, String payload, String encryptedUserId, IABPurchaseCallback callback) {
        callback.onFailed(unavailable());
    }

    @Override
    public void consumeProduct(String consumeToken, IABConsumeCallback callback) {
        callback.onFailed(unavailable());
    }

    @Override
    public void queryPurchases(QueryPurchasesCallback callback) {
        callback.onResult(new ArrayList<>());
    }

    @Override
    public String getStampIdFromDeveloperPayload(String developerPayload) {
        return "";
    }

    @Override
    public boolean isPromotionPurchase(PurchaseInterface purchase) {
        return false;
    }

    @Override
    public void dispose() {
    }
}
