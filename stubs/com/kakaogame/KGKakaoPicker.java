package com.kakaogame;

import android.app.Activity;

import java.util.Map;

/*
 * Stand-in for the Kakao Game SDK's KGKakaoPicker (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: an invite
 * needs a login (401).
 */
public final class KGKakaoPicker {
    private KGKakaoPicker() {
    }

    public static void sendSingleInviteMessage(Activity activity, boolean showMe, String templateId,
                                               Map<String, String> args, KGResultCallback<KGKakaoUser> callback) {
        callback.onResult(KGResult.error(KGResult.NOT_AUTHORIZED, "Not logged in."));
    }

    public static class KGKakaoUser {
        private final String nickname;
        private final String uuid;

        KGKakaoUser(String nickname, String uuid) {
            this.nickname = nickname;
            this.uuid = uuid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
