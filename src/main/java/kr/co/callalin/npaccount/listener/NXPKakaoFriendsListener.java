package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.sns.result.NXPKakaoFriendsResult;

/** Hears the user's Kakao friends who play the game. */
public interface NXPKakaoFriendsListener {
    void onResult(NXPKakaoFriendsResult result);
}
