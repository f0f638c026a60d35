/*
 * Process-wide singleton holding an initialization flag and the current settings; both fields are
 * volatile, so other threads see writes to them.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SharedState {

    public static final String sharedKey = StringFog.decrypt("", "");

    public static final SharedState INSTANCE = new SharedState();

    public volatile boolean initialized;

    public volatile ResponseBody2 settings;
}
