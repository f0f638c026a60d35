package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyIDFVResult;

/** Hears the app set id (the id for the vendor), or why it couldn't be read. */
public interface NXPToyIDFVListener {
    void onResult(NXToyIDFVResult result);
}
