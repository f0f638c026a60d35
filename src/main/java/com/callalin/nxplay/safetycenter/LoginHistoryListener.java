package com.callalin.nxplay.safetycenter;

import com.callalin.nxplay.entity.NXPNXLoginHistoryEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Answer of /svc/getNexonLoginInfoList.nx, asked after the session check of the logout screen:
 * the recent logins fill the login log list (an empty or missing list shows its empty row). A
 * failure shows the error.
 */
public final class LoginHistoryListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPLogoutActivity logoutActivity;

    public LoginHistoryListener(NXPLogoutActivity activity) {
        this.logoutActivity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        logoutActivity.dismissLoadingDialog();
        NXPNXLoginHistoryEntity history = (NXPNXLoginHistoryEntity) result;
        NXPLogoutActivity.setLoginLogListBind(logoutActivity, history == null ? null : history.loginInfoEntities);
    }

    @Override
    public void onError(int errorCode, String message, NXPAPIResult result, Exception e) {
        logoutActivity.dismissLoadingDialog();
        logoutActivity.showErrorAlertMessage(errorCode, message, null, false);
    }
}
