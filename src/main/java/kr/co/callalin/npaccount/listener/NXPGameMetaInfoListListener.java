package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoListResult;

/** Hears the answer of the meta-info list call (several npsns at once). */
public interface NXPGameMetaInfoListListener {
    void onResult(NXPGameMetaInfoListResult result);
}
