package kr.co.callalin.npaccount.urlcallsettings;

/**
 * How a deep link is opened: the SDK's web view, the device's browser, or a custom tab that needs no
 * sign-in; any other type number the server sends is UNKNOWN.
 */
public enum NXPUrlCallSettingsType {
    UNKNOWN(0),
    TYPE_WEB_VIEW(1),
    TYPE_BROWSER(2),
    TYPE_BYPASS_AUTH_WEB_VIEW(3);

    private final int value;

    NXPUrlCallSettingsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NXPUrlCallSettingsType valueOf(int type) {
        for (NXPUrlCallSettingsType settingsType : values()) {
            if (settingsType.value == type) {
                return settingsType;
            }
        }
        return UNKNOWN;
    }
}
