package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public abstract class RequestUrlBuilder {
    public static final String SEPARATOR = StringFog.decrypt("", "");
    public final String appId;
    public final String appVersion;
    public String extra;
    public boolean enabled;
    public boolean valid;
    public final String section;
    public static final String platform;

    public RequestUrlBuilder(String str, String str2, String str3, String str4) {
        this.appId = str;
        this.appVersion = str2;
        this.section = str3;
        this.extra = str4;
        this.enabled = true;
        this.valid = true;
    }

    public final String getPrefix() {
        String str = StringFog.decrypt("", "");
        if (this.enabled) {
            SettingsStore settingsStore = AppState.getInstance();
            JSONObject settings;
            synchronized (settingsStore) {
                settings = (JSONObject) settingsStore.json;
            }
            String optString = settings.optString(settingsStore.keyPrefix);
            if (!TextUtils.isEmpty(optString)) {
                return ErrorReporter.format(new StringBuilder(str).append(SEPARATOR).append(optString), "", "");
            }
        }
        return str;
    }

    public String buildUrl() {
        return getPrefix() + this.appId + StringFog.decrypt("", "") + this.appVersion + StringFog.decrypt("", "") + RequestUrlBuilder.platform + StringFog.decrypt("", "") + this.section + StringFog.decrypt("", "") + this.extra;
    }

    public final String buildSignedUrl(String str) {
        StringBuilder sb = new StringBuilder(getPrefix());
        sb.append(this.appId);
        sb.append(StringFog.decrypt("", ""));
        String platformValue = RequestUrlBuilder.platform;
        sb.append(platformValue);
        ErrorReporter.appendSegment(sb, "", "", str);
        sb.append(StringFog.decrypt("", ""));
        sb.append(this.appVersion);
        ErrorReporter.appendSegment(sb, "", "", platformValue);
        return sb.append(StringFog.decrypt("", "")).append(this.section).append(StringFog.decrypt("", "")).append(this.extra).toString();
    }

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        platform = StringFog.decrypt("", "");
    }
}
