package kr.co.callalin.npaccount.games.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the game meta-info calls (set and get). */
public class NXPGameMetaInfoResult extends NXToyResult {
    public NXPGameMetaInfoResult() {
    }

    public NXPGameMetaInfoResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }
}
