package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

/** The SDK's remote settings (empty until its config comes) and the keys it reads them under. */
public final class SettingsStore {
    public final String enabledKey = StringFog.decrypt("", "");
    public final String keyPrefix = StringFog.decrypt("", "");
    public final String maxAgeKey = StringFog.decrypt("", "");
    public final String maxDelayKey = StringFog.decrypt("", "");
    public final String skipVersionCheckKey = StringFog.decrypt("", "");

    public JSONObject json = new JSONObject();
}
