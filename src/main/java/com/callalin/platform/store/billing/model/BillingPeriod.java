package com.callalin.platform.store.billing.model;

/**
 * A billing period such as "P1M": numberOfPeriods units.
 */
public class BillingPeriod {
    public enum Unit {
        DAY, WEEK, MONTH, YEAR
    }

    public final int numberOfPeriods;
    public final Unit unit;

    public BillingPeriod(int numberOfPeriods, Unit unit) {
        this.numberOfPeriods = numberOfPeriods;
        this.unit = unit;
    }
}
