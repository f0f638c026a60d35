package com.callalin.nxplay.inventory;

import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

/**
 * The answer to "use now" of the coupon screen (/svc/useInventoryItemShop.nx): 51001 and 51002
 * show their notices; any other return value is a success: the point balance and
 * inventory count are refreshed, the lists are told the coupon is gone, and the screen closes. An
 * error shows the error alert and the use button works again.
 */
public final class NXPCouponInfoActivity$3 implements NXRetrofitAPI.NXAPIListener<NXPReturnValueResult> {
	public final NXPCouponInfoActivity mActivity;
	public final long inventoryNo;

	public NXPCouponInfoActivity$3(NXPCouponInfoActivity activity, long inventoryNo) {
		this.mActivity = activity;
		this.inventoryNo = inventoryNo;
	}

	@Override
	public void onComplete(NXPReturnValueResult result) {
		NXPCouponInfoActivity activity = this.mActivity;
		activity.dismissLoadingDialog();
		int returnValue = result.getReturnValue();
		if (returnValue == 51001) {
			activity.showAlertDialog(99, activity.getString(R.string.playlock_api_return_value_51001));
		} else if (returnValue == 51002) {
			activity.showAlertDialog(99, activity.getString(R.string.playlock_api_return_value_51002));
		} else {
			Toast.makeText(activity, activity.getString(R.string.playlock_inventory_change_coupon_success), Toast.LENGTH_LONG).show();
			NXPRockUtil.setPrefPointBalance(activity.getApplicationContext());
			NXPRockUtil.setPrefInventoryCount(activity.getApplicationContext());
			NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.action.request_balance_update");
			NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON");
			activity.finish();
		}
	}

	@Override
	public void onError(int errorCode, String errorText, NXPReturnValueResult resultInstance, Exception exception) {
		NXPCouponInfoActivity activity = this.mActivity;
		activity.dismissLoadingDialog();
		activity.mBtnProductUse.setEnabled(true);
		activity.showErrorAlertMessage(errorCode, errorText, null, false);
	}
}
