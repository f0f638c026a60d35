package kr.co.callalin.npaccount.sns.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Whether the user allows Kakao messages. Only the error code and texts are read while Kakao is not in the build. */
public class NXPKakaoMessageSettingsResult extends NXToyResult {
    public NXPKakaoMessageSettingsResult() {
    }

    public NXPKakaoMessageSettingsResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
