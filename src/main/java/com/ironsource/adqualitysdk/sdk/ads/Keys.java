package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

/** Keys of the JSON that the ad quality SDK reports (hidden texts, as given). */
public final class Keys {
    public static final String PAYLOAD = StringFog.decrypt("", "");
    public static final String RESUMED_KEY = StringFog.decrypt("", "");
    public static final String SECRET = StringFog.decrypt("", "");
    public static final String SESSION_ID = StringFog.decrypt("", "");
    public static final String SIGNING_TAG = StringFog.decrypt("", "");

    private Keys() {
    }
}
