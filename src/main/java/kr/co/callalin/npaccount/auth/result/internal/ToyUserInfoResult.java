package kr.co.callalin.npaccount.auth.result.internal;

import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;

/** The user-info result the SDK's own flows pass around, read like NXToyUserInfoResult. */
public class ToyUserInfoResult extends NXToyUserInfoResult {

    public ToyUserInfoResult() {
    }

    public ToyUserInfoResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
