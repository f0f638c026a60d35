package kr.co.callalin.npaccount.auth.result.model;

/** A subscription's introductory offers, one field a discount mode; a mode the product lacks stays null. */
public class NXToyBillingSubscriptionIntroductory implements java.io.Serializable {
    public NXToyBillingDiscount freeTrial;
    public NXToyBillingDiscount payAsYouGo;
    public NXToyBillingDiscount payUpFront;
}
