package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult;

/** Hears a placement's user consent state. */
public interface NXPUserConsentStateListener {
    void onResult(NXPUserConsentStateResult result);
}
