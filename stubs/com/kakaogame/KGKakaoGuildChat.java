package com.kakaogame;

import android.app.Activity;

/*
 * Stand-in for the Kakao Game SDK's KGKakaoGuildChat (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: guild
 * chat needs a login (401).
 */
public final class KGKakaoGuildChat {
    private KGKakaoGuildChat() {
    }

    public static void openKakaoTalkChattingTab(Activity activity, KGResultCallback<Object> callback) {
        callback.onResult(KGResult.error(KGResult.NOT_AUTHORIZED, "Not logged in."));
    }

    public static void showGuildChatAgreementView(Activity activity, KGResultCallback<Boolean> callback) {
        callback.onResult(KGResult.error(KGResult.NOT_AUTHORIZED, "Not logged in."));
    }
}
