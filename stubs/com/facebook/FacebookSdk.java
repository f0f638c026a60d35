package com.facebook;

import java.util.HashSet;
import java.util.Set;

/*
 * Stand-in for the Facebook SDK's FacebookSdk (see CallbackManager): its version, and the app id
 * and client token, which the stand-in has none of (the app's manifest names no Facebook app);
 * the debug flag and logging behaviours are kept for the SDK to read back.
 */
public final class FacebookSdk {

    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    private FacebookSdk() {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static String getApplicationId() {
        return null;
    }

    public static String getClientToken() {
        return null;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
