package com.kakaogame;

/*
 * Stand-in for the Kakao Game SDK's KGKakaoProfile (com.kakaogame, not served by any registry here). Kakao's
 * servers can't be reached: the SDK starts, but nobody signs in: no profile
 * is ever made; the members are those the account SDK reads.
 */
public class KGKakaoProfile extends KGIdpProfile {
    private final String memberKey;
    private final String nickname;

    KGKakaoProfile(String memberKey, String nickname) {
        this.memberKey = memberKey;
        this.nickname = nickname;
    }

    public String getMemberKey() {
        return memberKey;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return "";
    }

    public String getThumbnailImageUrl() {
        return "";
    }

    public boolean isAllowedMessage() {
        return false;
    }

    public int getRemainingInviteCount() {
        return 0;
    }

    public int getRemainingGroupMessageCount() {
        return 0;
    }
}
