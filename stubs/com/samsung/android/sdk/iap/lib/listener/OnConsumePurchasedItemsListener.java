// Stand-in for Samsung In-App Purchase (com.samsung.android.sdk.iap.lib, not served by Maven Central),
// with the members the store code calls. No Galaxy Store is on this device: see IapHelper.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;

import java.util.ArrayList;

public interface OnConsumePurchasedItemsListener {
    void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> consumeList);
}
