package kr.co.callalin.npaccount.sns.result.model;

import java.io.Serializable;

/** A Kakao user as the game sees it: the linked npsn/guid and the Kakao profile. */
public class NXPKakaoUserInfo implements Serializable {
    public String guid;
    public long npsn;
    public String playerId;
    public String memberKey;
    public String nickname;
    public String profileImageUrl;
    public String thumbnailImageUrl;
    public boolean isAllowedMessage;
    public int remainingInviteCount;
    public int remainingGroupMessageCount;
    public String accessToken;
}
