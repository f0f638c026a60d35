package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.games.result.NPDeleteCloudSaveResult;

/** Hears the deletion of a cloud save, or why the call failed. */
public interface NPDeleteCloudSaveListener {
    void onResult(NPDeleteCloudSaveResult result);
}
