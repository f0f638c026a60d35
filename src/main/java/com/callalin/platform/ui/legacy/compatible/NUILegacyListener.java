package com.callalin.platform.ui.legacy.compatible;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Hears the result of a platform call made for the account SDK's older API; the SDK's NPListener
 * is one, so its listeners are handed straight to the platform.
 */
public interface NUILegacyListener {
    void onResult(NXToyResult result);
}
