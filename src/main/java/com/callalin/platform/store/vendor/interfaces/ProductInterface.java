package com.callalin.platform.store.vendor.interfaces;

import org.json.JSONObject;

/**
 * A product as the store's billing service describes it.
 */
public interface ProductInterface {
    String getProductId();

    String getType();

    String getTitle();

    String getDescription();

    String getPrice();

    long getPriceAmountMicros();

    String getPriceCurrencyCode();

    JSONObject toJson();
}
