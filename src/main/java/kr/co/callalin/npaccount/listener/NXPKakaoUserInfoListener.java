package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.sns.result.NXPKakaoUserInfoResult;

/** Hears the connected Kakao user's information. */
public interface NXPKakaoUserInfoListener {
    void onResult(NXPKakaoUserInfoResult result);
}
