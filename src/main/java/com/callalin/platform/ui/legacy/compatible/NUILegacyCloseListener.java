package com.callalin.platform.ui.legacy.compatible;

import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;

/**
 * Hears that a platform screen opened for the account SDK's older API was closed, with the
 * screen's name.
 */
public interface NUILegacyCloseListener {
    void onClose(NXToyCloseResult result);
}
