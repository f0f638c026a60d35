// Stand-in for Samsung In-App Purchase (com.samsung.android.sdk.iap.lib, not served by Maven Central),
// with the members the store code calls. No Galaxy Store is on this device: see IapHelper.
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo extends BaseVo {
    private final String purchaseId;
    private final String paymentId;

    private OwnedProductVo(String purchaseId, String paymentId) {
        super(null, null, null, null, null, null, null, null);
        this.purchaseId = purchaseId;
        this.paymentId = paymentId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
