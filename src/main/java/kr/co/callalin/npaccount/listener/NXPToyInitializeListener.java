package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;

/** Hears the end of the SDK's initialisation. */
public interface NXPToyInitializeListener {
    void onResult(NXPToyInitialInfoResult result);
}
