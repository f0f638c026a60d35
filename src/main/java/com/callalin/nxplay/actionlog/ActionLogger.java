package com.callalin.nxplay.actionlog;

import android.content.Context;

import com.callalin.nxplay.a2s.PlayLog;

import java.util.HashMap;

/**
 * The screens' usage log under the names they call it by. A screen name alone is a view log
 * (Web_View); a screen name with an action is a click log (Web_Click). Both go out through
 * PlayLog, which never throws to the caller.
 */
public final class ActionLogger {

    public final PlayLog playLog;

    public ActionLogger(Context context) {
        this.playLog = new PlayLog(context);
    }

    public final void sendScreenLog(String screen, HashMap<String, String> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void logScreen(String screen, HashMap<String, String> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void logAction(String screen, HashMap<String, String> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void logEvent(String screen, HashMap<String, String> params) {
        playLog.SendA2SViewLog(screen, null, params);
    }

    public final void sendActionLog(String screen, String action, HashMap<String, String> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }

    public final void logAction(String screen, String action, HashMap<String, String> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }

    public final void sendEvent(String screen, String action, HashMap<String, String> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }

    public final void logEvent(String screen, String action, HashMap<String, String> params) {
        playLog.SendA2SClickLog(screen, action, params);
    }
}
