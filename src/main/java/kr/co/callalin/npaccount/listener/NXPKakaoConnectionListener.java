package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.sns.result.NXPKakaoConnectionResult;

/** Hears the end of a Kakao connection. */
public interface NXPKakaoConnectionListener {
    void onResult(NXPKakaoConnectionResult result);
}
