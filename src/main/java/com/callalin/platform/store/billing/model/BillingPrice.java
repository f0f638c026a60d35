package com.callalin.platform.store.billing.model;

public class BillingPrice {
    public final String localizedPrice;
    public final long priceAmountMicros;
    public final String priceCurrencyCode;

    public BillingPrice(String localizedPrice, long priceAmountMicros, String priceCurrencyCode) {
        this.localizedPrice = localizedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
