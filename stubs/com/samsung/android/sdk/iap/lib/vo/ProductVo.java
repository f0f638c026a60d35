// Stand-in for Samsung In-App Purchase (com.samsung.android.sdk.iap.lib, not served by Maven Central),
// with the members the store code calls. No Galaxy Store is on this device: see IapHelper.
package com.samsung.android.sdk.iap.lib.vo;

public class ProductVo extends BaseVo {
    private ProductVo() {
        super(null, null, null, null, null, null, null, null);
    }
}
