/*
 * Receives the result of the account check started by validNexonAccount. On success it ignores the
 * returned account data and chains the login session check, whose result goes to
 * NXPLoginAlarmActivity$4. On error the chain stops and an error alert is shown, while the
 * screen's notice and login labels keep their previous values.
 */
package com.callalin.nxplay.safetycenter;

import com.fsn.cauly.Y.v;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

public final class NXPLoginAlarmActivity$3 implements NXRetrofitAPI.NXAPIListener {
    public final NXPLoginAlarmActivity owner;

    public NXPLoginAlarmActivity$3(NXPLoginAlarmActivity activity) {
        this.owner = activity;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        NXPNXAccountEntity entity = (NXPNXAccountEntity) result;
        int i = NXPLoginAlarmActivity.clinitFlag;
        //넥슨 세션 확인 API 호출
        new NXRetrofitAPI<>(this.owner, NXPNXLoginSessionEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/checkLoginSessionForPCbang.nx", null, new NXPLoginAlarmActivity$4(this.owner));
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int code, String message, NXPAPIResult result, Exception e) {
        NXPNXAccountEntity entity = (NXPNXAccountEntity) result;
        v.setLoadingVisible(this.owner.mLoadingDialog, false);
        this.owner.showErrorAlertMessage(code, message, null, false);
    }
}
