package com.kakaogame;

/*
 * Stand-in for the Kakao Game SDK's KGIdpProfile (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: with no local player there is no profile
 * to refresh (401).
 */
public class KGIdpProfile {
    public static void refreshLocalIdpProfile(KGResultCallback<KGPlayer> callback) {
        callback.onResult(KGResult.error(KGResult.NOT_AUTHORIZED, "Not logged in."));
    }
}
