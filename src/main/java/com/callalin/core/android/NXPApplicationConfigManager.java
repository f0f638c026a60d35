package com.callalin.core.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The app's SDK configuration, read from the application's meta-data (keys "toy.*") when the
 * manager is initialized.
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
        return getMetaString("toy.serviceId", "");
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
        return getMetaString("toy.storeType", "google");
    }

    public String getClientId() {
        return getMetaString("toy.clientId", "");
    }

    public String getCompanyName() {
        return getMetaString("toy.companyName", "");
    }

    public String getAnalyticsServiceID() {
        return getMetaString("toy.analyticsServiceID", "");
    }

    public String getAnalyticsRegionHost() {
        return getMetaString("toy.analyticsRegionHost", "");
    }

    public String getLineLoginChannelId() {
        return getMetaString("toy.lineLoginChannelId", "");
    }

    public String getGoogleClientId() {
        return getMetaString("toy.googleClientId", "");
    }

    public String getGoogleRedirectUrl() {
        return getMetaString("toy.googleRedirectUrl", "");
    }

    public String getGoogleGameAppId() {
        return getMetaString("toy.googleGameAppId", "");
    }

    public String getAmazonGameId() {
        return getMetaString("toy.amazonGameId", "");
    }

    public String getAmazonClientId() {
        return getMetaString("toy.amazonClientId", "");
    }

    public String getAmazonApiKey() {
        return getMetaString("toy.amazonApiKey", "");
    }

    public String getBeanfunClientId() {
        return getMetaString("toy.beanfunClientId", "");
    }

    public String getBeanfunGameName() {
        return getMetaString("toy.beanfunGameName", "");
    }

    @Nullable
    public CharSequence getNotificationGroupSummary() {
        Object value = metaData.get("toy.notificationGroupSummary");
        return value == null ? null : String.valueOf(value);
    }

    public boolean getLoginHistoryButtonRightAlignEnabled() {
        return getMetaBoolean("toy.loginHistoryButtonRightAlignEnabled", false);
    }

    public boolean getNexonAccountWithdrawalEnabled() {
        return getMetaBoolean("toy.nexonAccountWithdrawalEnabled", false);
    }

    public boolean getGuestLoginAlertEnabled() {
        return getMetaBoolean("toy.guestLoginAlertEnabled", true);
    }

    public boolean getDeleteUserOnInitialize() {
        return getMetaBoolean("toy.deleteUserOnInitialize", false);
    }

    public boolean getWebViewTimerEnabled() {
        return getMetaBoolean("toy.webViewTimerEnabled", false);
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
    public java.util.List<String> getNxLogFieldFilterTypeExclude() {
        return getMetaList("toy.nxLogFieldFilterTypeExclude");
    }

    @Nullable
    public java.util.List<String> getNxLogFieldFilterTypeHashing() {
        return getMetaList("toy.nxLogFieldFilterTypeHashing");
    }

    @Nullable
    public java.util.List<String> getNxLogFieldFilterTypeMasking() {
        return getMetaList("toy.nxLogFieldFilterTypeMasking");
    }

    /**
     * A comma-separated meta-data value as a list; null when it is not set.
     */
    @Nullable
    private java.util.List<String> getMetaList(String key) {
        Object value = metaData.get(key);
        if (value == null) {
            return null;
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        for (String item : String.valueOf(value).split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
