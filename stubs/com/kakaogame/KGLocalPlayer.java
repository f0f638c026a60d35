package com.kakaogame;

/*
 * Stand-in for the Kakao Game SDK's KGLocalPlayer (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: there is
 * never a current player.
 */
public class KGLocalPlayer extends KGPlayer {
    KGLocalPlayer(String playerId, KGIdpProfile idpProfile) {
        super(playerId, idpProfile);
    }

    public static KGLocalPlayer getCurrentPlayer() {
        return null;
    }

    public String getMemberKey() {
        KGIdpProfile profile = getIdpProfile();
        return profile instanceof KGKakaoProfile ? ((KGKakaoProfile) profile).getMemberKey() : null;
    }
}
