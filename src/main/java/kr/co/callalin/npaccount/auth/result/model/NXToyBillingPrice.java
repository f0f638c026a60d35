package kr.co.callalin.npaccount.auth.result.model;

/** A price as the store shows it, in micros and with its currency code. */
public class NXToyBillingPrice implements java.io.Serializable {
    public String localizedPrice;
    public long priceAmountMicros;
    public String priceCurrencyCode;

    public NXToyBillingPrice(String localizedPrice, long priceAmountMicros, String priceCurrencyCode) {
        this.localizedPrice = localizedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
