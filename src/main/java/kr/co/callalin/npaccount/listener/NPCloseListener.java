package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;

/** Hears that an SDK screen closed. */
public interface NPCloseListener {
    void onClose(NXToyCloseResult result);
}
