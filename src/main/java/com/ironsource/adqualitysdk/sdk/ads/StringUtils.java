package com.ironsource.adqualitysdk.sdk.ads;

/** String helpers of the ad quality SDK. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text of a JSON field, trimmed; empty for a missing or null one. */
    public static String clean(String value) {
        if (value == null || "null".equals(value)) {
            return "";
        }
        return value.trim();
    }
}
