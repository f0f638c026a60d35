package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXPGetUrlCallSettingsResult;

/** Hears the deep links (url call settings) fetched for a list of placements. */
public interface NXPGetUrlCallSettingsListener {
    void onResult(NXPGetUrlCallSettingsResult result);
}
