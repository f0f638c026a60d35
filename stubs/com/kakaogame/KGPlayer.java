package com.kakaogame;

/*
 * Stand-in for the Kakao Game SDK's KGPlayer (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: without a
 * login, friends can't be loaded (401).
 */
public class KGPlayer {
    private final String playerId;
    private final KGIdpProfile idpProfile;

    KGPlayer(String playerId, KGIdpProfile idpProfile) {
        this.playerId = playerId;
        this.idpProfile = idpProfile;
    }

    public String getPlayerId() {
        return playerId;
    }

    public KGIdpProfile getIdpProfile() {
        return idpProfile;
    }

    public static void loadFriendPlayers(KGResultCallback<java.util.List<KGPlayer>> callback) {
        callback.onResult(KGResult.error(KGResult.NOT_AUTHORIZED, "Not logged in."));
    }
}
