package kr.co.callalin.npaccount.sns.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The connected Kakao user's information. Only the error code and texts are read while Kakao is not in the build. */
public class NXPKakaoUserInfoResult extends NXToyResult {
    public NXPKakaoUserInfoResult() {
    }

    public NXPKakaoUserInfoResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
