// Stand-in for Samsung In-App Purchase (com.samsung.android.sdk.iap.lib, not served by Maven Central),
// with the members the store code calls. No Galaxy Store is on this device: see IapHelper.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.constants.HelperDefine;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

/**
 * Galaxy Store is not installed: every call answers IAP_ERROR_INITIALIZATION with nothing sold,
 * owned, consumed or paid. Listeners are called on the main thread.
 */
public class IapHelper {
    private static IapHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HelperDefine.OperationMode operationMode = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;

    private IapHelper() {
    }

    public static synchronized IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }

    public void setOperationMode(HelperDefine.OperationMode mode) {
        operationMode = mode;
    }

    private static ErrorVo notInstalled() {
        return new ErrorVo(HelperDefine.IAP_ERROR_INITIALIZATION, "Galaxy Store is not installed.");
    }

    public boolean getProductsDetails(String productIds, OnGetProductsDetailsListener listener) {
        handler.post(() -> listener.onGetProducts(notInstalled(), new ArrayList<>()));
        return true;
    }

    public boolean getOwnedList(String productType, OnGetOwnedListListener listener) {
        handler.post(() -> listener.onGetOwnedProducts(notInstalled(), new ArrayList<>()));
        return true;
    }

    public boolean consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        handler.post(() -> listener.onConsumePurchasedItems(notInstalled(), new ArrayList<>()));
        return true;
    }

    public boolean startPayment(String itemId, String obfuscatedAccountId, String obfuscatedProfileId, OnPaymentListener listener) {
        handler.post(() -> listener.onPayment(notInstalled(), null));
        return true;
    }
}
