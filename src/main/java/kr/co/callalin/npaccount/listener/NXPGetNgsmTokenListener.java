package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.security.ngsm.result.NXPGetNgsmTokenResult;

/** Hears the game security module's token, or why there is none. */
public interface NXPGetNgsmTokenListener {
    void onResult(NXPGetNgsmTokenResult result);
}
