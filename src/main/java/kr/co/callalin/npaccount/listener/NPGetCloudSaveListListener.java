package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.games.result.NPGetCloudSaveListResult;

/** Hears the list of the user's cloud saves, or why the call failed. */
public interface NPGetCloudSaveListListener {
    void onResult(NPGetCloudSaveListResult result);
}
