package kr.co.callalin.npaccount.sns.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The user's Kakao friends who play the game. Only the error code and texts are read while Kakao is not in the build. */
public class NXPKakaoFriendsResult extends NXToyResult {
    public NXPKakaoFriendsResult() {
    }

    public NXPKakaoFriendsResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
