package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.games.result.NPGetCloudSaveResult;

/** Hears a cloud save's contents, or why the call failed. */
public interface NPGetCloudSaveListener {
    void onResult(NPGetCloudSaveResult result);
}
