// Stand-in for the ONE store In-App Purchase SDK (com.gaa.sdk.iap, not served by Maven Central),
// with the members the store code calls. No ONE store service is on this device: see PurchaseClient.
package com.gaa.sdk.iap;

import java.util.List;

public class ProductDetailsParams {
    private ProductDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductIdList(List<String> productIdList) {
            return this;
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public ProductDetailsParams build() {
            return new ProductDetailsParams();
        }
    }
}
