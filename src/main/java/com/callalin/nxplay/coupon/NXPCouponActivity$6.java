package com.callalin.nxplay.coupon;

import com.callalin.nxplay.R;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of the coupon PIN registration: on success the PIN field is cleared and the user is told
 * the coupon went to the inventory; a refused PIN shows the server's message.
 */
public final class NXPCouponActivity$6 implements NXRetrofitAPI.NXAPIListener {
    public final NXPCouponActivity this$0;

    public NXPCouponActivity$6(NXPCouponActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        NXPCouponActivity activity = this$0;
        activity.dismissLoadingDialog();
        activity.mEditCouponPin.setText("");
        activity.showDefaultAlert(activity.getString(R.string.screens_coupon_regist_complete));
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAPIResult resultInstance, Exception exception) {
        NXPCouponActivity activity = this$0;
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
