package com.callalin.nxplay.inventory;

import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

/**
 * Answer of the coupon's delete (removeInventoryItemShop). Return value 1 is deleted: a toast, the
 * cached barcode of a view type 4 coupon is dropped (keyed by the number on screen when delete was
 * confirmed), the inventory hears DELETE_COUPON and the screen closes. 52001/52002 are the
 * server's refusals; an error 2400 signs the user out before the alert.
 */
public final class NXPCouponInfoActivity$2 implements NXRetrofitAPI.NXAPIListener {
    public final NXPCouponInfoActivity activity;
    public final int viewType;
    public final String pin;
    public final long inventoryNo;

    public NXPCouponInfoActivity$2(NXPCouponInfoActivity activity, int viewType, String pin, long inventoryNo) {
        this.activity = activity;
        this.viewType = viewType;
        this.pin = pin;
        this.inventoryNo = inventoryNo;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult apiResult) {
        NXPReturnValueResult result = (NXPReturnValueResult) apiResult;
        activity.dismissLoadingDialog();
        if (result.getReturnValue() == 1) {
            Toast.makeText(activity, activity.getString(R.string.playlock_inventory_delete_succ), Toast.LENGTH_LONG).show();
            if (viewType == 4) {
                activity.mNXPRockPref.removeShopBarcodeNumberByte(pin);
            }
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON");
            activity.finish();
        } else {
            String message = "";
            if (result.getReturnValue() == 52001) {
                message = activity.getString(R.string.playlock_api_return_value_52001);
            } else if (result.getReturnValue() == 52002) {
                message = activity.getString(R.string.playlock_api_return_value_52002);
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e) {
        activity.dismissLoadingDialog();
        if (errorCode == 2400) {
            NXPUtil.notificationCancelAll();
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.toy.LOGOUT_TOY");
            activity.pref.setInitNexonComAuth();
        }
        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
    }
}
