// Stand-in for Google Play Billing Library 8 (com.android.billingclient:billing, served only by
// Google's repository), with the members the store code calls. The stand-in sells nothing and
// nothing is ever paid: see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;
    private final List<UnfetchedProduct> unfetchedProductList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList, List<UnfetchedProduct> unfetchedProductList) {
        this.productDetailsList = productDetailsList;
        this.unfetchedProductList = unfetchedProductList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }

    public List<UnfetchedProduct> getUnfetchedProductList() {
        return unfetchedProductList;
    }
}
