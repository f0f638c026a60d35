package com.ironsource.adqualitysdk.sdk.ads;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.util.NXPUtil;

import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
import kr.co.callalin.npaccount.listener.NXPToyInitializeListener;

/**
 * Merged short-name listener (release build), the owner in ﾒ, a value in ｋ and the case in
 * $r8$classId. Case 5: the account SDK's init result before a login from the account screen (the
 * value is the login type); once the SDK is entered the login runs, on the screen's thread.
 */
public final class ue08 implements NXPToyInitializeListener {

    public final int $r8$classId;
    public final Object ﾒ;
    public final int ｋ;

    public ue08(Object owner, int value, int classId) {
        this.$r8$classId = classId;
        this.ﾒ = owner;
        this.ｋ = value;
    }

    @Override
    public final void onResult(NXPToyInitialInfoResult result) {
        switch (this.$r8$classId) {
            case 5: {
                NXAccountActivity activity = (NXAccountActivity) this.ﾒ;
                activity.runOnUiThread(() -> {
                    if (result != null && result.errorCode == 0) {
                        NXPApplication.mInstance.isEnterToy = true;
                        activity.ToyLogIn(this.ｋ);
                    } else {
                        activity.dismissLoadingDialog();
                        if (result != null) {
                            NXPUtil.showToyErrorMessage(activity, result.errorCode, result.errorText);
                        }
                    }
                });
                return;
            }
            default:
                return;
        }
    }
}
