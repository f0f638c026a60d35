package com.callalin.nxplay.safetycenter;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of switching the login alarm (key "71") on or off: once the server took the new state it is
 * stored and the toggle shows it; a failure leaves both as they were and shows the server's
 * message.
 */
public final class NXPLoginAlarmActivity$5 implements NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {
    public final NXPLoginAlarmActivity activity;
    public final boolean enable;

    public NXPLoginAlarmActivity$5(NXPLoginAlarmActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public void onComplete(NXPAPIVoid result) {
        activity.dismissLoadingDialog();
        activity.pref.setAlarmKey("71", enable);
        activity.mButtonCheckPushState.setBackgroundResource(enable ? R.drawable.toggle_on : R.drawable.toggle_off);
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAPIVoid resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
