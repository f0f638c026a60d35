/*
 * Receives the login session check result and hands it to bindNexonCheckLoginSession on the owning
 * activity. Every error produces an alert, and codes -9, -97 and -26 stop there, leaving the
 * notice and login labels unchanged.
 */
package com.callalin.nxplay.safetycenter;

import com.fsn.cauly.Y.v;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public final class NXPLoginAlarmActivity$4 implements NXRetrofitAPI.NXAPIListener {
    public final NXPLoginAlarmActivity owner;

    public NXPLoginAlarmActivity$4(NXPLoginAlarmActivity activity) {
        this.owner = activity;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        NXPNXLoginSessionEntity entity = (NXPNXLoginSessionEntity) result;
        NXPLoginAlarmActivity activity = this.owner;
        v.setLoadingVisible(activity.mLoadingDialog, false);
        NXPLoginAlarmActivity.bindNexonCheckLoginSession(activity, entity);
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int code, String message, NXPAPIResult result, Exception e) {
        NXPNXLoginSessionEntity entity = (NXPNXLoginSessionEntity) result;
        NXPLoginAlarmActivity activity = this.owner;
        // Any other code also binds null, which resets the notice to the default text and marks
        // the user as logged out: code -1, for example, leaves mIsNexonLogin false.
        if (code != -9 && code != -97 && code != -26) {
            v.setLoadingVisible(activity.mLoadingDialog, false);
            activity.showErrorAlertMessage(code, message, null, false);
            NXPLoginAlarmActivity.bindNexonCheckLoginSession(activity, null);
            return;
        }
        v.setLoadingVisible(activity.mLoadingDialog, false);
        activity.showErrorAlertMessage(code, message, null, false);
    }
}
