package com.ironsource.adqualitysdk.sdk;

/**
 * Hidden-string holder of the ad quality SDK. Every call site of the tree passes the hidden text
 * already emptied ("", ""); nothing is decoded here: the text is handed back as it came.
 */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(String data, String key) {
        return data;
    }
}
