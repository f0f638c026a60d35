package com.callalin.platform.store.vendor.interfaces;

import android.app.Activity;
import android.content.Context;

import com.callalin.platform.store.billing.Error;

import java.util.List;

/**
 * A store's billing service as the store SDK drives it.
 */
public interface VendorInterface {
    /**
     * The market type (NexonStore.MARKET_TYPE_*), "" when no store is set up.
     */
    String getStoreType();

    boolean isReadyVendor();

    boolean isAvailableMultiQuantityPayment();

    void initializeIAB(Context context, String ticket, IABInitCallback callback);

    void requestProductDetails(List<String> productIds, ProductDetailsCallback callback);

    void checkPurchasableProduct(String productId, ProductDetailCallback callback);

    void purchaseProduct(Activity activity, String productId, int quantity, String payload, String encryptedUserId, IABPurchaseCallback callback);

    void consumeProduct(String consumeToken, IABConsumeCallback callback);

    /**
     * Gives the owned purchases not consumed yet, never null.
     */
    void queryPurchases(QueryPurchasesCallback callback);

    String getStampIdFromDeveloperPayload(String developerPayload);

    boolean isPromotionPurchase(PurchaseInterface purchase);

    void dispose();

    interface IABInitCallback {
        void onFailedToRequest(int code, String message, String description);

        void onSuccess();
    }

    interface IABPurchaseCallback {
        void onFailed(Error error);

        void onSuccess(PurchaseInterface purchase);
    }

    interface IABConsumeCallback {
        void onFailed(Error error);

        void onSuccess();
    }

    interface ProductDetailsCallback {
        void onResult(List<ProductInterface> products, Error error);
    }

    interface ProductDetailCallback {
        void onResult(ProductInterface product, Error error);
    }

    interface QueryPurchasesCallback {
        void onResult(List<PurchaseInterface> purchases);
    }
}
