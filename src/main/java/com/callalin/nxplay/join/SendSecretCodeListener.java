package com.callalin.nxplay.join;

import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of the first code request (/svc/sendSecretCode.nx by SMS) of the phone confirm screen:
 * the code field shows and the SMS wait countdown starts. A failure shows the error and lets the
 * number be changed and the first request be sent again.
 */
public final class SendSecretCodeListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPAuthConfirmActivity activity;

    public SendSecretCodeListener(NXPAuthConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        activity.edConfirmNum.setVisibility(View.VISIBLE);
        activity.edConfirmNum.setHint(activity.getString(R.string.auth_input_title));
        activity.edConfirmNum.requestFocus();
        activity.nSMSLimitSecond = 30;
        activity.mSMSHandler.removeMessages(0);
        activity.mSMSHandler.sendEmptyMessage(0);
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        activity.dismissLoadingDialog();
        activity.isFirstValidateNumberRequest = true;
        activity.mETPhoneNumber.setEnabledAll(true);
        activity.retryBtn.setEnabled(true);
        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
    }
}
