package kr.co.callalin.npaccount.auth.result.model;

/** A subscription's period: how many units, and the unit's name (Day, Week, Month, Year). */
public class NXToyBillingPeriod implements java.io.Serializable {
    public int numberOfPeriods;
    public String unit;

    public NXToyBillingPeriod(int numberOfPeriods, String unit) {
        this.numberOfPeriods = numberOfPeriods;
        this.unit = unit;
    }
}
