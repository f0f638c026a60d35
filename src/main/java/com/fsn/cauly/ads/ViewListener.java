package com.fsn.cauly.ads;

import android.util.Log;

/**
 * Reports a Cauly ad view's events (a content id and an event name such as "soundbutton_on").
 * The events go to the log; no server is told.
 */
public final class ViewListener {

    private ViewListener() {
    }

    public static void sendEvent(AdConfig adConfig, String contentId, String event, Object extra) {
        Log.d("Cauly", "event " + event + " content " + contentId + (adConfig == null ? "" : " code " + adConfig.code)
                + (extra == null ? "" : " " + extra));
    }
}
