package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Answer of the SDK's initialisation as the game's listener takes it; the enter toy answer
 * (EnterToyResult) is one, with the service's information.
 */
public class NXPToyInitialInfoResult extends NXToyResult {
    public NXPToyInitialInfoResult() {
    }

    public NXPToyInitialInfoResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
