package com.ironsource.adqualitysdk.sdk;

/** Type of an ad that the ad quality SDK reports (only the values its callers name). */
public enum ISAdQualityAdType {
    UNKNOWN(-1);

    private final int value;

    ISAdQualityAdType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static ISAdQualityAdType fromInt(int value) {
        for (ISAdQualityAdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
