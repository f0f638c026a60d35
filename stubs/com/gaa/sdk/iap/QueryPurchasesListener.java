// Stand-in for the ONE store In-App Purchase SDK (com.gaa.sdk.iap, not served by Maven Central),
// with the members the store code calls. No ONE store service is on this device: see PurchaseClient.
package com.gaa.sdk.iap;

import java.util.List;

public interface QueryPurchasesListener {
    void onPurchasesResponse(IapResult iapResult, List<PurchaseData> purchaseDataList);
}
