package com.ironsource.adqualitysdk.sdk.ads;

/** Holds the one settings store of the SDK's process. */
public final class AppState {
    private static final SettingsStore INSTANCE = new SettingsStore();

    private AppState() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }
}
