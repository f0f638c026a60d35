package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.security.ngsm.result.NPNgsResult;

/** Hears each detection the game security module reports. */
public interface NPNgsListener {
    void onResult(NPNgsResult result);
}
