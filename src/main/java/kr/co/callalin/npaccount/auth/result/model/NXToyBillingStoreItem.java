package kr.co.callalin.npaccount.auth.result.model;

/** A store item as the purchasability check answers it: its code and whether it may be bought. */
public class NXToyBillingStoreItem implements java.io.Serializable {
    public String itemCode;
    public boolean isPurchasable;
}
