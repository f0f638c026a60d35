/*
 * Builds request URL strings from app id, app version, a platform constant, section and extra. All
 * of them follow a prefix that may be extended from stored settings.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public abstract class RequestUrlBuilder {
    public static final String SEPARATOR = StringFog.decrypt("", "");
    public final String appId;
    public final String appVersion;
    /**
     * extra is the only non-final URL part, so it can change after construction.
     */
    public String extra;
    public boolean enabled;
    public boolean valid;
    public final String section;
    public static final String platform;

    public RequestUrlBuilder(String appId, String appVersion, String section, String extra) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.section = section;
        this.extra = extra;
        this.enabled = true;
        this.valid = true;
    }

    /**
     * The base prefix is returned alone unless enabled is true and the settings hold a non-empty
     * value under keyPrefix. In that case the value is appended after SEPARATOR and passed through
     * ErrorReporter.format.
     */
    public final String getPrefix() {
        String prefix = StringFog.decrypt("", "");
        if (this.enabled) {
            SettingsStore settingsStore = AppState.getInstance();
            JSONObject settings;
            synchronized (settingsStore) {
                settings = settingsStore.json;
            }
            String storedPrefix = settings.optString(settingsStore.keyPrefix);
            if (!TextUtils.isEmpty(storedPrefix)) {
                return ErrorReporter.format(new StringBuilder(prefix).append(SEPARATOR).append(storedPrefix), "", "");
            }
        }
        return prefix;
    }

    /**
     * The order is prefix, appId, appVersion, platform, section, extra, each joined by a decoded
     * separator; the method is not final, so subclasses can change it.
     */
    public String buildUrl() {
        return getPrefix() + this.appId + StringFog.decrypt("", "") + this.appVersion + StringFog.decrypt("", "") + RequestUrlBuilder.platform + StringFog.decrypt("", "") + this.section + StringFog.decrypt("", "") + this.extra;
    }

    /**
     * Unlike buildUrl, this puts platform before appVersion, appends str after platform, and
     * appends platform again after appVersion.
     */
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
        // The first two decoded values are discarded; only platform keeps its result.
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        platform = StringFog.decrypt("", "");
    }
}
