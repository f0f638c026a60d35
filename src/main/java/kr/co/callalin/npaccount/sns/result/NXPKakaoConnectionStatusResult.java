package kr.co.callalin.npaccount.sns.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Whether the user's account is connected to Kakao. Only the error code and texts are read while Kakao is not in the build. */
public class NXPKakaoConnectionStatusResult extends NXToyResult {
    public NXPKakaoConnectionStatusResult() {
    }

    public NXPKakaoConnectionStatusResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
