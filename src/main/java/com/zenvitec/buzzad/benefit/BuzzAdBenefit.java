package com.zenvitec.buzzad.benefit;

import android.content.IntentFilter;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

/**
 * The older static entry of the SDK that apps call: the privacy policy manager of the initialized
 * SDK (the one BuzzAdBenefitBase's component gives) and the filter of the session-ready broadcast.
 */
public final class BuzzAdBenefit {
    public static final String ACTION_SESSION_READY = "com.zenvitec.buzzad.benefit.SESSION_READY";

    private BuzzAdBenefit() {
    }

    /** Throws IllegalStateException while the SDK is not initialized, like BuzzAdBenefitBase.getInstance. */
    public static PrivacyPolicyManager getPrivacyPolicyManager() {
        return BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().privacyPolicyManager();
    }

    public static IntentFilter getSessionReadyIntentFilter() {
        return new IntentFilter(ACTION_SESSION_READY);
    }
}
