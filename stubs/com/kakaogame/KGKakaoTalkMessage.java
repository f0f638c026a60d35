package com.kakaogame;

import android.app.Activity;

/*
 * Stand-in for the Kakao Game SDK's KGKakaoTalkMessage (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: the
 * message setting needs a login (401).
 */
public final class KGKakaoTalkMessage {
    private KGKakaoTalkMessage() {
    }

    public static void showAllowMessageSettingView(Activity activity, KGResultCallback<Boolean> callback) {
        callback.onResult(KGResult.error(KGResult.NOT_AUTHORIZED, "Not logged in."));
    }
}
