package com.callalin.nxplay.analytics;

import android.content.Context;

import com.callalin.nxplay.a2s.PlayLog;

import java.util.Map;

/**
 * The screens' analytics events under the names the app screens call them by (written for the
 * app screens, from their callers). A screen name alone is a view log (Web_View); a
 * screen name with an action is a click log (Web_Click). Both go out through PlayLog, which never
 * throws to the caller; the parameters are the screen's name/value dimensions.
 */
public final class AnalyticsTracker {

    public final PlayLog playLog;

    public AnalyticsTracker(Context context) {
        this.playLog = new PlayLog(context);
    }

    public final void sendEvent(String screen, String action, Map<String, ?> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }

    public final void trackEvent(String screen, String action, Map<String, ?> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }

    public final void logEvent(String screen, String action, Map<String, ?> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }

    public final void track(String screen, String action, Map<String, ?> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }

    public final void sendPageEvent(String screen, String action, Map<String, ?> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }

    public final void sendEvent(String screen, Map<String, ?> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void track(String screen, Map<String, ?> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void trackScreen(String screen, Map<String, ?> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void sendScreen(String screen, Map<String, ?> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void logScreen(String screen, Map<String, ?> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void sendScreenView(String screen, Map<String, ?> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void sendScreenEvent(String screen, Map<String, ?> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }
}
