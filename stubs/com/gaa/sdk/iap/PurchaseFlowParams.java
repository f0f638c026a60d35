// Stand-in for the ONE store In-App Purchase SDK (com.gaa.sdk.iap, not served by Maven Central),
// with the members the store code calls. No ONE store service is on this device: see PurchaseClient.
package com.gaa.sdk.iap;

public class PurchaseFlowParams {
    private PurchaseFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductId(String productId) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public Builder setPromotionApplicable(boolean promotionApplicable) {
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            return this;
        }

        public Builder setGameUserId(String gameUserId) {
            return this;
        }

        public Builder setQuantity(int quantity) {
            return this;
        }

        public PurchaseFlowParams build() {
            return new PurchaseFlowParams();
        }
    }
}
