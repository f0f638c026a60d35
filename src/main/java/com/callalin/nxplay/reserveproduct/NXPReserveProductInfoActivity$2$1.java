/*
 * Handles the server's reply to a reservation request started by the reserve button's click
 * listener, and both paths first dismiss the loading dialog. On completion the button is disabled
 * and the return value picks the follow-up: 1 shows the applied text, a toast and a list-refresh
 * broadcast; 70001 shows an already-joined alert; 70002 shows the status-end text with a toast. On
 * error, code -34 opens the ATL2 authentication dialog with the result's token, and any other code
 * goes to the common error alert.
 */
package com.callalin.nxplay.reserveproduct;

import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPReserveCouponResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.safetycenter.NXPLogoutActivity$7;
import com.callalin.nxplay.util.NXPUtil;

public final class NXPReserveProductInfoActivity$2$1
  implements NXRetrofitAPI.NXAPIListener
{
  public final NXPReserveProductInfoActivity$2 parent;

  public NXPReserveProductInfoActivity$2$1(NXPReserveProductInfoActivity$2 parent)
  {
    this.parent = parent;
  }
  
  public void onComplete(NXPAPIResult apiResult)
  {
    NXPReserveCouponResult result = (NXPReserveCouponResult)apiResult;
    NXPReserveProductInfoActivity activity = parent.activity;
    activity.dismissLoadingDialog();
    // Runs for every return value, including ones that match none of the branches below.
    if (activity.pref.getMemberATLVersion() == 1) {
      NXPUtil.migrateToAtl2(activity, null, null);
    }
    // Disabled before branching, so a return value other than 1, 70001 or 70002 leaves the button
    // disabled with its text unchanged.
    activity.mButtonReserve.setEnabled(false);
    if (result.getReturnValue() == 1)
    {
      activity.mButtonReserve.setText(activity.getString(R.string.reserve_apply_end));
      Toast.makeText(activity, activity.getString(R.string.reserve_apply_result_1), Toast.LENGTH_SHORT).show();
      NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.action.prereserve_list_refresh");
      return;
    }
    if (result.getReturnValue() == 70001)
    {
      activity.mButtonReserve.setText(activity.getString(R.string.reserve_apply_end));
      NXPAlertDialog dialog = new NXPAlertDialog(activity);
      dialog.setMessage(R.string.playlock_cpx_already_join);
      dialog.setConfirmButton(new NXPLogoutActivity$7(dialog, 8));
      dialog.show();
      return;
    }
    if (result.getReturnValue() == 70002)
    {
      activity.mButtonReserve.setText(activity.getString(R.string.reserve_status_end));
      Toast.makeText(activity, activity.getString(R.string.reserve_apply_result_70002), Toast.LENGTH_SHORT).show();
    }
  }
  
  public void onError(int errorCode, String errorMessage, NXPAPIResult apiResult, Exception exception)
  {
    NXPReserveCouponResult result = (NXPReserveCouponResult)apiResult;
    NXPReserveProductInfoActivity$2 reserveClickListener = parent;
    NXPActivity activity = reserveClickListener.activity;
    NXPActivity activity2 = reserveClickListener.activity;
    activity.dismissLoadingDialog();
    if (errorCode == -34)
    {
      NXPUtil.showAtl2AuthDialog(activity2, result.getEncryptToken());
      return;
    }
    activity2.showErrorAlertMessage(errorCode, errorMessage, null, false);
  }
}
