package com.callalin.nxplay.cem;

import android.util.Log;

/**
 * View and click records of the game tab's CEM (content) banners, by content id. The app names no
 * CEM collector address, so the records go to the log under the "CemLog" tag.
 */
public class CemLog {
    public static final String TAG = "CemLog";

    public void sendViewLog(long contentId) {
        send("view", contentId);
    }

    public void sendClickLog(long contentId) {
        send("click", contentId);
    }

    private void send(String action, long contentId) {
        Log.i(TAG, action + " contentId=" + contentId);
    }
}
