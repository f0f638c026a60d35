package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;

/** Hears the answer of a game meta-info call (set or get). */
public interface NXPGameMetaInfoListener {
    void onResult(NXPGameMetaInfoResult result);
}
