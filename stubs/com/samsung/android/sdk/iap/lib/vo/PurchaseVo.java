// Stand-in for Samsung In-App Purchase (com.samsung.android.sdk.iap.lib, not served by Maven Central),
// with the members the store code calls. No Galaxy Store is on this device: see IapHelper.
package com.samsung.android.sdk.iap.lib.vo;

public class PurchaseVo extends BaseVo {
    private final String purchaseId;
    private final String paymentId;
    private final String jsonString;

    private PurchaseVo(String purchaseId, String paymentId, String jsonString) {
        super(null, null, null, null, null, null, null, null);
        this.purchaseId = purchaseId;
        this.paymentId = paymentId;
        this.jsonString = jsonString;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getJsonString() {
        return jsonString;
    }
}
