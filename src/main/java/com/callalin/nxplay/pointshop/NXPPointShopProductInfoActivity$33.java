/*
 * Handles the server's reply to a point-shop order and drives the NXPPointShopProductInfoActivity
 * it was built with, reading that activity's public fields and calling its dialog helpers.
 * onComplete first dismisses the loading dialog and runs NXPUtil.migrateToAtl2 for members whose
 * ATL version is 1. It then switches on the order's return value: each listed code shows its own
 * alert, and any other value goes down the purchase-success path, which refreshes balance and
 * inventory, sends broadcasts, sets the new-item flags and opens a success dialog chosen by
 * category and quantity. onError restores the quantity display, re-enables the order button, and
 * sends the error code to an auth dialog, the shared error alert or a generic failure dialog.
 */
package com.callalin.nxplay.pointshop;

import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPPointShopOrderProductResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPopUpUtil;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;

public final class NXPPointShopProductInfoActivity$33 implements NXRetrofitAPI.NXAPIListener {
    /**
     * Owning screen; both callbacks read its pref, mResult, purchasingQuantity, mainCategory and
     * views, and change its quantity and button state.
     */
    public final NXPPointShopProductInfoActivity activity;

    public NXPPointShopProductInfoActivity$33(NXPPointShopProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(NXPAPIResult response) {
        // The cast requires the request to have been made for NXPPointShopOrderProductResult; a
        // result of any other type throws ClassCastException before the loading dialog is
        // dismissed.
        NXPPointShopOrderProductResult mOrderProductResult = (NXPPointShopOrderProductResult)response;
        // Dismissed before any branching, so every path below, including the early returns, leaves
        // no loading dialog on screen.
        activity.dismissLoadingDialog();
        // Runs whatever the return value is, so it happens before any alert is shown.
        if (activity.pref.getMemberATLVersion() == 1) {
            NXPUtil.migrateToAtl2(activity, null, null);
        }
        int returnValue = mOrderProductResult.getReturnValue();
        // 41001 is the only listed code that refreshes point balance and inventory count before
        // alerting. It builds its own dialog with listener tag 1 instead of going through
        // showAlertDialog, and it returns so the success path is never reached.
        if (returnValue == 41001) {
            String mMsg = activity.getString(R.string.playlock_api_return_value_41001);
            NXPRockUtil.setPrefPointBalance(activity.getApplicationContext());
            NXPRockUtil.setPrefInventoryCount(activity.getApplicationContext());
            try {
                NXPAlertDialog dialog = new NXPAlertDialog(this.activity);
                dialog.setMessage(mMsg);
                dialog.setConfirmButton(activity.getResources().getString(R.string.confirm_btn), new NXPPointShopProductInfoActivity$33$1(this, dialog, 1));
                dialog.show();
                return;
            }
            catch (Exception e) {
                // If building or showing the dialog throws, the screen is closed instead.
                activity.finish();
                return;
            }
        }

        // Codes 41002 to 41006 all use alert type 2, which shows a message and a single confirm
        // button; 41004 reuses the generic failure text.
        if (returnValue == 41002) {
            String msg = activity.getString(R.string.playlock_api_return_value_41002);
            activity.showAlertDialog(2, msg);
        } else if (returnValue == 41003) {
            String msg = activity.getString(R.string.playlock_api_return_value_41003);
            activity.showAlertDialog(2, msg);
        } else if (returnValue == 41004) {
            String msg = activity.getString(R.string.toastmsg_fail);
            activity.showAlertDialog(2, msg);
        } else if (returnValue == 41005) {
            // The template is filled with the daily order quantity from mResult, so the product
            // must already have been loaded by getShopProductInfo. For example, a limit of 3 puts
            // 3 into the format argument.
            String msg = String.format(activity.getString(R.string.playlock_api_return_value_41005), activity.mResult.getDailyOrderQuantity());
            activity.showAlertDialog(2, msg);
        } else if (returnValue == 41006) {
            String msg = activity.getString(R.string.playlock_api_return_value_41006);
            activity.showAlertDialog(2, msg);
        } else if (returnValue == 41007) {
            String msg = String.format(activity.getString(R.string.playlock_api_return_value_41007), activity.mResult.getDailyOrderQuantity());
            activity.showAlertDialog(7, msg);
        } else if (returnValue == -10) {
            String msg = activity.getString(R.string.playlock_api_return_value_unprotect);
            String title = activity.getString(R.string.playlock_api_return_value_unprotect_title);
            String unProtectUrl = mOrderProductResult.getUnProtectUrl();
            activity.showAlertDialog(6, title, msg, unProtectUrl);
        } else {
            // Any return value not matched above counts as a completed purchase: balance and
            // inventory are refreshed, two broadcasts are sent, and the new-charge and
            // new-inventory flags are set before the dialog appears.
            NXPRockUtil.setPrefPointBalance(activity.getApplicationContext());
            NXPRockUtil.setPrefInventoryCount(activity.getApplicationContext());
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
            activity.pref.setIsNewInventory(true);
            activity.pref.setIsNewCharge(true);
            String playbox = activity.tv_productinfo_bonus.getText().toString();
            // The extra notification is sent only when the bonus row is visible and its text
            // contains the Korean keyword in the literal.
            if (activity.ly_bonus.getVisibility() == View.VISIBLE && playbox != null && playbox.indexOf("플레이박스") > -1) {
                HashMap<String, String> msgMap = new HashMap<>();
                msgMap.put("type", "62");
                msgMap.put("msg", activity.getString(R.string.playlock_orderProduct_plusbox));
                NXPPopUpUtil.generatePlayLockMsgNotification(activity, msgMap);
            }

            // In category 2, a quantity above 1 keeps purchasingQuantity for the type-8 dialog,
            // whose buttons call useLottery with that count. A single box resets the quantity to 1
            // first and shows type 4. Every other category also resets to 1 and shows type 3.
            if (activity.mainCategory == 2) {
                if (activity.purchasingQuantity > 1) {
                    activity.showAlertDialog(8,activity.getString(R.string.playlock_order_product_box_success_title), "", "");
                } else {
                    activity.setInitProductQuantity(1);
                    activity.showAlertDialog(4,activity.getString(R.string.playlock_order_product_box_success_title), "", "");
                }
            } else {
                activity.setInitProductQuantity(1);
                String msg = activity.getString(R.string.playlock_order_product_success);
                activity.showAlertDialog(3,activity.getString(R.string.playlock_order_product_success_title), msg, "");
            }
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg, NXPAPIResult response, Exception e) {
        NXPPointShopOrderProductResult mOrderProductResult = (NXPPointShopOrderProductResult)response;
        try {
            // The quantity the user chose is written back so the quantity text, total price and
            // picker match it again; the order button is then re-enabled for a retry.
            activity.setInitProductQuantity(activity.purchasingQuantity);
            activity.dismissLoadingDialog();
            activity.btn_productinfo_order.setEnabled(true);
            // Balance and inventory are refreshed for every error code except NXPAPI_ERROR and -9.
            if ((errorCode != NXRetrofitAPI.NXPAPI_ERROR)
                    && (errorCode != -9))
            {
                NXPRockUtil.setPrefPointBalance(activity.getApplicationContext());
                NXPRockUtil.setPrefInventoryCount(activity.getApplicationContext());
            }

            if (errorCode == -34) {
                // Only -34 reads the response body, taking its encrypt token for the auth dialog.
                NXPUtil.showAtl2AuthDialog(activity, mOrderProductResult.getEncryptToken());
            } else if ((errorCode == -9)
                    || (errorCode == -97)
                    || (errorCode == -26)
                    || (errorCode == NXRetrofitAPI.NXPAPI_ERROR)
                    || (errorCode == -20)
                    || (errorCode == -21)
                    || (errorCode == -22)
                    || (errorCode == -30))
            {
                // These codes go to the activity's shared error alert.
                activity.showErrorAlertMessage(errorCode, errorMsg, null, true);
            } else {
                // Any code not listed above gets a generic order-failure dialog whose confirm
                // button uses listener tag 0.
                String msg = activity.getString(R.string.playlock_order_product_unknown_error);
                NXPAlertDialog dialog = new NXPAlertDialog(this.activity);
                dialog.setMessage(msg);
                dialog.setConfirmButton(activity.getResources().getString(R.string.msg_ok), new NXPPointShopProductInfoActivity$33$1(this, dialog, 0));
                dialog.show();
            }
        } catch (Exception e1) {
            // An exception anywhere in this handler, for example from building a dialog, is only
            // printed; later steps in the try block are skipped.
            e1.printStackTrace();
        }
    }
}
