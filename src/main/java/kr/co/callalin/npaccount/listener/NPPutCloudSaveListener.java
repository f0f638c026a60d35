package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.games.result.NPPutCloudSaveResult;

/** Hears the storing of a cloud save, or why the call failed. */
public interface NPPutCloudSaveListener {
    void onResult(NPPutCloudSaveResult result);
}
