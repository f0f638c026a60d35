package kr.co.callalin.npaccount.auth.result.internal;

import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;

/**
 * The sign-in result the SDK's own screens and flows pass around: an NXToyLoginResult, so the
 * app's listeners read it the same way.
 */
public class ToyLoginResult extends NXToyLoginResult {

    public ToyLoginResult() {
    }

    public ToyLoginResult(int errorCode, String errorText) {
        super(errorCode, errorText, "", 0);
    }

    public ToyLoginResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
