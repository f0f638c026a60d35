package com.callalin.core.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.callalin.core_ktx.core.utils.NXPApplicationInfoUtilKt;

/**
 * The app's SDK configuration, read from the application's meta-data when the manager is
 * initialized (the keys NXPApplicationInfoUtil reads, e.g. com.callalin.platform.ServiceKey).
 * <p>
 * Server addresses: the system property {@value #SERVER_URL_PROPERTY} or else the meta-data
 * "toy.serverURL" is the base address of every server type. Tests and the start command point it
 * at the local stand-in server.
 */
public class NXPApplicationConfigManager implements NXPApplicationConfigInterface {
    public static final String SERVER_URL_PROPERTY = "toy.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

    private static final NXPApplicationConfigManager instance = new NXPApplicationConfigManager();

    private Bundle metaData = new Bundle();
    private boolean initialized = false;

    public static NXPApplicationConfigManager getInstance() {
        if (!instance.initialized) {
            instance.initialize(NXPApplicationManager.getInstance());
        }
        return instance;
    }

    /**
     * @param checkInitialized when true, throws IllegalStateException if the manager has not been
     *                         initialized with an application yet
     */
    public static NXPApplicationConfigManager getInstance(boolean checkInitialized) {
        if (checkInitialized && !instance.initialized) {
            throw new IllegalStateException("NXPApplicationConfigManager is not initialized.");
        }
        return getInstance();
    }

    /**
     * Reads the meta-data of the manager's application; does nothing before an application is set.
     */
    public synchronized void initialize(NXPApplicationManager applicationManager) {
        Context context = applicationManager.getApplicationContext();
        if (context == null) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData != null ? info.metaData : new Bundle();
        } catch (Exception e) {
            metaData = new Bundle();
        }
        initialized = true;
    }

    private String getMetaString(String key, String defaultValue) {
        Object value = metaData.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    private boolean getMetaBoolean(String key, boolean defaultValue) {
        Object value = metaData.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    @Override
    public String getServerURL(ServerType serverType) {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = getMetaString("toy.serverURL", DEFAULT_SERVER_URL);
        }
        return url;
    }

    @Override
    public String getServiceId() {
        try {
            return NXPApplicationInfoUtilKt.getServiceID(metaData);
        } catch (IllegalArgumentException e) {
            // No service key in the manifest (e.g. before the app is known): no service id.
            return "";
        }
    }

    /** The manifest's service key (com.callalin.platform.ServiceKey), or the one set since. */
    public String getServiceKey() {
        return NXPApplicationInfoUtilKt.getServiceKey(metaData);
    }

    /** Uses another service key; false, and the key unchanged, for one without its service, client and game ids. */
    public boolean setServiceKey(String serviceKey) {
        String[] parts = serviceKey == null ? new String[0] : serviceKey.split("\\.");
        if (parts.length < 3 || parts[0].isEmpty() || parts[1].isEmpty() || parts[2].isEmpty()) {
            return false;
        }
        metaData.putString("com.callalin.platform.ServiceKey", serviceKey);
        return true;
    }

    @Override
    public ServerEnvironment getServerEnvironment() {
        String env = getMetaString("toy.serverEnvironment", ServerEnvironment.Live.name());
        for (ServerEnvironment e : ServerEnvironment.values()) {
            if (e.name().equalsIgnoreCase(env)) {
                return e;
            }
        }
        return ServerEnvironment.Live;
    }

    public String getStoreType() {
        return NXPApplicationInfoUtilKt.getStoreType(metaData);
    }

    public String getClientId() {
        return NXPApplicationInfoUtilKt.getClientID(metaData);
    }

    public String getCompanyName() {
        return getMetaString("toy.companyName", "");
    }

    /** The company name of the meta-data, else the given name (a localized default). */
    public String getCompanyName(String defaultName) {
        return getMetaString("toy.companyName", defaultName);
    }

    public String getAnalyticsServiceID() {
        return NXPApplicationInfoUtilKt.getAnalyticsServiceID(metaData);
    }

    public String getAnalyticsRegionHost() {
        return NXPApplicationInfoUtilKt.getAnalyticsRegionHost(metaData);
    }

    /** The meta-data NexonEventKeysDebugMode: marketing event keys go to the vendors' sandboxes. */
    public boolean getNexonEventKeysDebugMode() {
        return NXPApplicationInfoUtilKt.getNexonEventKeysDebugMode(metaData);
    }

    public String getLineLoginChannelId() {
        return NXPApplicationInfoUtilKt.getLineLoginChannelId(metaData);
    }

    public String getGoogleClientId() {
        return NXPApplicationInfoUtilKt.getGoogleClientId(metaData);
    }

    public String getGoogleRedirectUrl() {
        return NXPApplicationInfoUtilKt.getGoogleRedirectUrl(metaData);
    }

    public String getGoogleGameAppId() {
        return NXPApplicationInfoUtilKt.getGoogleGameAppId(metaData);
    }

    public String getAmazonGameId() {
        return NXPApplicationInfoUtilKt.getAmazonGameId(metaData);
    }

    public String getAmazonClientId() {
        return NXPApplicationInfoUtilKt.getAmazonClientId(metaData);
    }

    public String getAmazonApiKey() {
        return NXPApplicationInfoUtilKt.getAmazonApiKey(metaData);
    }

    public String getBeanfunClientId() {
        return getMetaString("toy.beanfunClientId", "");
    }

    public String getBeanfunGameName() {
        return getMetaString("toy.beanfunGameName", "");
    }

    @Nullable
    public CharSequence getNotificationGroupSummary() {
        String summary = NXPApplicationInfoUtilKt.getNotificationGroupSummary(metaData);
        return summary.isEmpty() ? null : summary;
    }

    public boolean getLoginHistoryButtonRightAlignEnabled() {
        return NXPApplicationInfoUtilKt.getLoginHistoryButtonRightAlignEnabled(metaData);
    }

    public boolean getNexonAccountWithdrawalEnabled() {
        return NXPApplicationInfoUtilKt.getNexonAccountWithdrawalEnabled(metaData);
    }

    public boolean getGuestLoginAlertEnabled() {
        return NXPApplicationInfoUtilKt.getGuestLoginAlertEnabled(metaData);
    }

    public boolean getDeleteUserOnInitialize() {
        return getMetaBoolean("toy.deleteUserOnInitialize", false);
    }

    public boolean getWebViewTimerEnabled() {
        return NXPApplicationInfoUtilKt.getWebViewTimerEnabled(metaData);
    }

    public String getAnalyticsCustomConfig() {
        return getMetaString("toy.analyticsCustomConfig", "");
    }

    /**
     * null when the app does not set it.
     */
    @Nullable
    public Boolean getAnalyticsOfflineMode() {
        Object value = metaData.get("toy.analyticsOfflineMode");
        return value == null ? null : Boolean.parseBoolean(String.valueOf(value));
    }

    @Nullable
    public String[] getNxLogFieldFilterTypeExclude() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        return context == null ? null : NXPApplicationInfoUtilKt.getNxLogFieldFilterTypeExclude(metaData, context);
    }

    @Nullable
    public String[] getNxLogFieldFilterTypeHashing() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        return context == null ? null : NXPApplicationInfoUtilKt.getNxLogFieldFilterTypeHashing(metaData, context);
    }

    @Nullable
    public String[] getNxLogFieldFilterTypeMasking() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        return context == null ? null : NXPApplicationInfoUtilKt.getNxLogFieldFilterTypeMasking(metaData, context);
    }

}
