package com.kakaogame;

import android.app.Activity;

/*
 * Stand-in for the Kakao Game SDK's KGSessionForCustomUI (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: a
 * Kakao login answers that the user canceled (9001), a logout succeeds with nothing to end.
 */
public final class KGSessionForCustomUI {
    private KGSessionForCustomUI() {
    }

    public static void loginKakao(Activity activity, KGKakaoAuthType authType, KGResultCallback<KGSession> callback) {
        callback.onResult(KGResult.error(KGResult.USER_CANCELED, "Kakao login is not available: the user did not sign in."));
    }

    public static void logout(Activity activity, KGResultCallback<Object> callback) {
        callback.onResult(KGResult.success(null));
    }
}
