package com.callalin.nxplay.coupon;

import com.callalin.nxplay.R;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of the coupon PIN registration: on success the PIN field is cleared and the user is told
 * the coupon went to the inventory; a refused PIN shows the server's message.
 */
public final class NXPCouponActivity$6 implements NXRetrofitAPI.NXAPIListener {
    public final NXPCouponActivity activity;

    public NXPCouponActivity$6(NXPCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        activity.mEditCouponPin.setText("");
        activity.showDefaultAlert(activity.getString(R.string.screens_coupon_regist_complete));
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAPIResult resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
