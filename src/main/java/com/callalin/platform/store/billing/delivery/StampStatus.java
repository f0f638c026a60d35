package com.callalin.platform.store.billing.delivery;

/**
 * A stamp's delivery status, by the stamp server's numbers (as NXPStampStatus).
 */
public enum StampStatus {
    Unknown(-1),
    Issued(10),
    Verified(40),
    DeliveryFailed(41),
    Finished(50),
    FinishedDeliveryReject(51),
    PartialRefund(91),
    Refund(92),
    AbuserFinished(97),
    CashRefund(921);

    private final int value;

    StampStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A number no status has gives Unknown.
     */
    public static StampStatus convertIntToStatus(int value) {
        for (StampStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return Unknown;
    }
}
