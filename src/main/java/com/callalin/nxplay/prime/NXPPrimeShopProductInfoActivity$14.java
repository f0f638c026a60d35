/*
 * Handles the server reply to a prime-shop order request for NXPPrimeShopProductInfoActivity, and
 * reads and writes that activity's public fields directly. onComplete maps a set of known return
 * values to dialogs. Any other return value is treated as success: it refreshes the stored point
 * balance and inventory, resets the quantity, sends change broadcasts and shows the success
 * dialog. onError re-enables the order button and picks a dialog by error code.
 */
package com.callalin.nxplay.prime;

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

public final class NXPPrimeShopProductInfoActivity$14 implements NXRetrofitAPI.NXAPIListener
{
	/**
	 * The owning screen; every UI update, preference write and dialog in both callbacks goes
	 * through it.
	 */
	public final NXPPrimeShopProductInfoActivity activity;

	public NXPPrimeShopProductInfoActivity$14(NXPPrimeShopProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(NXPAPIResult result)
	{
		// The loading dialog is dismissed before any branching, so it closes whether the reply is
		// a refusal or a success.
		activity.dismissLoadingDialog();

		// Members still on ATL version 1 get the migration call first, whichever return value
		// follows.
		if(activity.pref.getMemberATLVersion() == 1)
			NXPUtil.migrateToAtl2(activity, null, null);

		// The cast assumes the request was decoded as NXPPointShopOrderProductResult; any other
		// result type throws ClassCastException here.
		NXPPointShopOrderProductResult orderProductResult = (NXPPointShopOrderProductResult) result;
		// Each listed code shows its own dialog and returns, so none of them reaches the success
		// steps; any unlisted value falls through to them.
		switch (orderProductResult.getReturnValue())
		{
			case 41001:
				final String temp  = activity.getString(R.string.playlock_api_return_value_41001);
				// 41001 refreshes the stored balance and inventory before warning, the same two
				// calls the success path makes.
				NXPRockUtil.setPrefPointBalance(activity.getApplicationContext());
				NXPRockUtil.setPrefInventoryCount(activity.getApplicationContext());
				// If building or showing the dialog throws, the activity is finished instead.
				try
				{
					NXPAlertDialog alertDialog = new NXPAlertDialog(activity);
					alertDialog.setMessage(temp);
					alertDialog.setConfirmButton(activity.getResources().getString(R.string.confirm_btn), new NXPPrimeShopProductInfoActivity$14$1(this, alertDialog, 1));
					alertDialog.show();
				}
				catch (Exception e)
				{
					activity.finish();
				}
				return;
			case 41002:
				activity.showAlertDialog(2, activity.getString(R.string.playlock_api_return_value_41002));
				return;
			case 41003:
				activity.showAlertDialog(2, activity.getString(R.string.playlock_api_return_value_41003));
				return;
			case 41004:
				activity.showAlertDialog(2, activity.getString(R.string.toastmsg_fail));
				return;
			case 41005:
				String noticeMsg = activity.getString(R.string.playlock_api_return_value_41005);
				// The resource is a format string that takes the product's daily order limit; a
				// limit of 3 is inserted as 3.
				String orderResultMsg = String.format(noticeMsg, activity.mResult.getDailyOrderQuantity());
				activity.showAlertDialog(2, orderResultMsg);
				return;
			case 41006:
				activity.showAlertDialog(2, activity.getString(R.string.playlock_api_return_value_41006));
				return;
			case 41007:
				String noticeMsg2 = activity.getString(R.string.playlock_api_return_value_41007);
				String orderResultMsg2 = String.format(noticeMsg2, activity.mResult.getDailyOrderQuantity());
				// Formatted the same way as 41005, but shown as dialog type 7, which has a single
				// confirm button with its own listener index.
				activity.showAlertDialog(7, orderResultMsg2);
				return;
			case 49001:
				NXPUtil.showDialogNotPrimeUser(activity, false);
				return;
			case 49002:
				NXPUtil.showOneButtonDialog(activity, activity.getString(R.string.prime_shop_restricted_use_period_msg), false);
				return;
			case -10:
				String msg = activity.getString(R.string.playlock_api_return_value_unprotect);
				// The server-supplied unprotect URL goes to dialog type 6, whose positive button
				// receives it; that branch does not display the title passed here.
				activity.showAlertDialog(6,activity.getString(R.string.playlock_api_return_value_unprotect_title), msg, orderProductResult.getUnProtectUrl());
				return;
		}

		NXPRockUtil.setPrefPointBalance(activity.getApplicationContext());
		NXPRockUtil.setPrefInventoryCount(activity.getApplicationContext());

		// The quantity returns to 1, so the next checkOrder total starts from one unit. The big
		// price becomes price times 1, for example 500 for a 500-point product.
		activity.purchasingQuantity = 1;
		activity.tv_productinfo_quantity.setText(String.format("%d", activity.purchasingQuantity));
		activity.tv_productinfo_pricebig.setText(String.format(activity.getString(R.string.playlock_product_price), (activity.mResult.getPrice() * activity.purchasingQuantity)));
		// Two broadcasts plus two preference flags mark a new charge and new inventory for
		// whatever reads those actions and flags.
		NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
		NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
		activity.pref.setIsNewInventory(true);
		activity.pref.setIsNewCharge(true);
		String bonusTxt = activity.tv_productinfo_bonus.getText().toString();
		// The bonus notification is raised only when the bonus row is visible and its text
		// contains the fixed marker word.
		if(activity.ly_bonus.getVisibility() == View.VISIBLE && bonusTxt != null && bonusTxt.indexOf("플레이박스") > -1)
		{
			HashMap<String, String> noticeIntentExtra = new HashMap<String, String>();
			noticeIntentExtra.put("type", "62");
			noticeIntentExtra.put("msg", activity.getString(R.string.playlock_orderProduct_plusbox));
			NXPPopUpUtil.generatePlayLockMsgNotification(activity, noticeIntentExtra);
		}
		String columnMsg = activity.getString(R.string.playlock_order_product_success);
		activity.showAlertDialog(3, activity.getString(R.string.playlock_order_product_success_title), columnMsg, "");
	}

	@Override
	public final void onError(int errorCode, String statusText, NXPAPIResult result, Exception e)
	{
		activity.dismissLoadingDialog();

		NXPPointShopOrderProductResult orderProductResult = (NXPPointShopOrderProductResult) result;

		// Re-enabled on every error path so another order attempt is possible.
		activity.btn_productinfo_order.setEnabled(true);

		// For NXPAPI_ERROR and -9, the stored balance and inventory are not refreshed.
		if(errorCode != NXRetrofitAPI.NXPAPI_ERROR && errorCode != -9)
		{
			NXPRockUtil.setPrefPointBalance(activity.getApplicationContext());
			NXPRockUtil.setPrefInventoryCount(activity.getApplicationContext());
		}

		// -34 opens the ATL2 auth dialog with the encrypted token carried in the failed result.
		if(errorCode == -34)
		{
			NXPUtil.showAtl2AuthDialog(activity, orderProductResult.getEncryptToken(), R.string.primeshop_atl_message_title, R.string.primeshop_atl_message_msg);
		}
		else if (errorCode == -9 || errorCode == -97 || errorCode == -26 || errorCode == NXRetrofitAPI.NXPAPI_ERROR || errorCode == -20 || errorCode == -21 || errorCode == -22 || errorCode == -30)
		{
			// These codes go to the shared error alert with the server's status text; any other
			// code gets the generic unknown-error dialog below.
			activity.showErrorAlertMessage(errorCode, statusText, null, true);
		}
		else
		{
			String columnMsg = activity.getString(R.string.playlock_order_product_unknown_error);
			NXPAlertDialog alertDialog = new NXPAlertDialog(activity);
			alertDialog.setMessage(columnMsg);

			// This generic dialog uses listener index 0, while the 41001 dialog uses index 1 of
			// the same listener class.
			alertDialog.setConfirmButton(activity.getResources().getString(R.string.msg_ok), new NXPPrimeShopProductInfoActivity$14$1(this, alertDialog, 0));
			alertDialog.show();
		}
	}
}
