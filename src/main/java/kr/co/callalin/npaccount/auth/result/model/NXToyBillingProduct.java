package kr.co.callalin.npaccount.auth.result.model;

/** A product of the store's list as a game reads it; valid is 1 when the vendor's store sells it. */
public class NXToyBillingProduct implements java.io.Serializable {
    public String productId = "";
    public String type = "";
    public int valid;
    public String localizedTitle = "";
    public String localizedDescription = "";
    public String localizedPrice = "";
    public long priceAmountMicros;
    public String priceCurrencyCode = "";
    public NXToyBillingPeriod subscriptionPeriod;
    public NXToyBillingSubscriptionIntroductory subscriptionIntroductory;
    public String skuDetailJsonStr;
}
