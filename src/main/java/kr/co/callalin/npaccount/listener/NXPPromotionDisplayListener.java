package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Hears whether a promotion was displayed. */
public interface NXPPromotionDisplayListener {
    void onResult(NXToyResult result);
}
