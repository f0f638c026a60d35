package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears the close of the account settings, or why they couldn't be shown. */
public interface NXPAccountSettingsListener {
    void onResult(NXToyResult result);
}
