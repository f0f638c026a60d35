package kr.co.callalin.npaccount.auth.result.model;

/** A subscription's introductory discount: its period, how many cycles, and its price (null when free). */
public class NXToyBillingDiscount implements java.io.Serializable {
    public NXToyBillingPeriod period;
    public int cycles;
    public NXToyBillingPrice price;

    public NXToyBillingDiscount(NXToyBillingPeriod period, int cycles, NXToyBillingPrice price) {
        this.period = period;
        this.cycles = cycles;
        this.price = price;
    }
}
