// Stand-in for the Adjust SDK's entry (com.adjust.sdk.Adjust, not on Maven Central). Nothing is sent
// anywhere: it keeps the config it was started with, whether the app is in front, and the events
// tracked while started (none before onCreate, as the SDK drops them), for the SDK to read back.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static final List<AdjustEvent> tracked = new CopyOnWriteArrayList<>();
    private static final List<Uri> openedUrls = new CopyOnWriteArrayList<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        if (config != null) tracked.add(event);
    }

    public static void appWillOpenUrl(Uri url, Context context) {
        if (config != null) openedUrls.add(url);
    }

    public static boolean isEnabled() {
        return config != null;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public static String getEnvironment() {
        return config == null ? null : config.environment;
    }

    public static List<AdjustEvent> getTrackedEvents() {
        return tracked;
    }
}
