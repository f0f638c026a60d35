// Stand-in for the ONE store In-App Purchase SDK (com.gaa.sdk.iap, not served by Maven Central),
// with the members the store code calls. No ONE store service is on this device: see PurchaseClient.
package com.gaa.sdk.iap;

/** A product of the store's catalogue; the stand-in has none, so it never makes one. */
public class ProductDetail {
    private final String productId;
    private final String type;
    private final String title;
    private final String price;
    private final String priceCurrencyCode;
    private final String priceAmountMicros;

    private ProductDetail(String productId, String type, String title, String price, String priceCurrencyCode, String priceAmountMicros) {
        this.productId = productId;
        this.type = type;
        this.title = title;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
