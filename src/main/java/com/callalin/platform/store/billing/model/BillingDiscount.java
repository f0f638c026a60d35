package com.callalin.platform.store.billing.model;

/**
 * An introductory offer of a subscription: a price for cycles periods.
 */
public class BillingDiscount {
    public enum Mode {
        FreeTrial, PayAsYouGo, PayUpFront
    }

    public final BillingPeriod period;
    public final int cycles;
    public final BillingPrice price;

    public BillingDiscount(BillingPeriod period, int cycles, BillingPrice price) {
        this.period = period;
        this.cycles = cycles;
        this.price = price;
    }
}
