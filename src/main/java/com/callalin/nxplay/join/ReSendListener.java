package com.callalin.nxplay.join;

import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of /svc/resendSecretCode.nx (SecretCodeDialogListener): the wait countdown of the way
 * chosen starts, a call (ARS, bARSBtnClick) or an SMS. A failure shows the error and enables the
 * request button again.
 */
public final class ReSendListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPAuthConfirmActivity activity;

    public ReSendListener(NXPAuthConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        if (activity.bARSBtnClick) {
            activity.nARSLimitSecond = 30;
            activity.mARSHandler.removeMessages(0);
            activity.mARSHandler.sendEmptyMessage(0);
        } else {
            activity.nSMSLimitSecond = 30;
            activity.mSMSHandler.removeMessages(0);
            activity.mSMSHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        activity.dismissLoadingDialog();
        activity.retryBtn.setEnabled(true);
        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
    }
}
