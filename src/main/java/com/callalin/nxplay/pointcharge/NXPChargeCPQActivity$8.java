/*
 * Handles the server's answer to the join-quest request sent by joinQuestPlayLock. On success it
 * dismisses the loading dialog and migrates the member to ATL2 when the stored version is 1. It
 * then picks a toast or dialog from the result's remain type. On error, one code opens the ATL2
 * authentication dialog with the result's encrypted token, and every other error shows the server
 * message in an alert.
 */
package com.callalin.nxplay.pointcharge;

import android.view.View;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPJoinQuestResult;
import com.callalin.nxplay.main.NXPMainActivity$23;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;

public final class NXPChargeCPQActivity$8 implements NXRetrofitAPI.NXAPIListener {
   public final NXPChargeCPQActivity chargeActivity;

   public NXPChargeCPQActivity$8(NXPChargeCPQActivity activity) {
      this.chargeActivity = activity;
   }

   @Override
   public final void onComplete(NXPAPIResult apiResult) {
      NXPJoinQuestResult joinQuestResult = (NXPJoinQuestResult)apiResult;
      NXPChargeCPQActivity act = this.chargeActivity;
      act.dismissLoadingDialog();
      // Migration runs before the remain-type branching, so it happens whichever message follows.
      if (act.pref.getMemberATLVersion() == 1) {
         NXPUtil.migrateToAtl2(act, null, null);
      }

      HashMap map;
      // Remain type 1 hides the notice and toasts completion; 2, 4, 8 and 9 share the result-2
      // dialog; 3 gets the result-3 dialog; 10 shows a titled server message and logs a view; 9999
      // shows the server's remain-type message; any other value shows nothing.
      if (joinQuestResult.getRemainType() == 1) {
         act.noticeLayout.setVisibility(View.GONE);
         Toast.makeText(act, act.getString(R.string.playlock_cpq_all_request_complete), Toast.LENGTH_SHORT).show();
      } else if (joinQuestResult.getRemainType() != 2 && joinQuestResult.getRemainType() != 4 && joinQuestResult.getRemainType() != 8 && joinQuestResult.getRemainType() != 9) {
         if (joinQuestResult.getRemainType() == 3) {
            try {
               NXPAlertDialog dlg = new NXPAlertDialog(this.chargeActivity);
               dlg.setMessage(act.getString(R.string.playlock_cpq_join_request_result_3));
               // NXPChargeCPQActivity$8$2 gets kind 1 here and kind 0 for the result-2 dialog, so
               // its confirm action differs between the two cases.
               dlg.setConfirmButton(new NXPChargeCPQActivity$8$2(this, dlg, 1));
               dlg.show();
            } catch (Exception exception1) {
               Exception e = exception1;
               e.printStackTrace();
            }
         } else if (joinQuestResult.getRemainType() == 10) {
            try {
               NXPAlertDialog dlg = new NXPAlertDialog(this.chargeActivity);
               dlg.setTitle(act.getString(R.string.playlock_cpq_join_request_result_10_title));
               dlg.setMessage(joinQuestResult.getMessage());
               dlg.setConfirmButton(new NXPMainActivity$23(dlg, 21));
               dlg.show();
               // The view log is built only after show() returns, because it sits in the same try
               // block; a failing dialog skips the log too.
               map = new HashMap();
               map.put("Contract", "" + act.mContractNo);
               (new PlayLog(this.chargeActivity)).SendA2SViewLog("CPQResponse_7", (String)null, map);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if (joinQuestResult.getRemainType() == 9999) {
            try {
               NXPAlertDialog dlg = new NXPAlertDialog(this.chargeActivity);
               dlg.setMessage(joinQuestResult.getRemainTypeMessage());
               dlg.setConfirmButton(new NXPMainActivity$23(dlg, 22));
               dlg.show();
            } catch (Exception e) {
               Exception e1 = e;
               e1.printStackTrace();
            }
         }
      } else {
         try {
            NXPAlertDialog dlg = new NXPAlertDialog(this.chargeActivity);
            dlg.setMessage(act.getString(R.string.playlock_cpq_join_request_result_2));
            dlg.setConfirmButton(new NXPChargeCPQActivity$8$2(this, dlg, 0));
            dlg.show();
         } catch (Exception exception2) {
            Exception e = exception2;
            e.printStackTrace();
         }
      }
   }

   @Override
   public final void onError(int errorCode, String errorMsg, NXPAPIResult apiResult, Exception exception) {
      NXPJoinQuestResult joinQuestResult = (NXPJoinQuestResult)apiResult;
      NXPActivity activity = this.chargeActivity;
      activity.dismissLoadingDialog();
      // For this code the encrypted token is taken from the result object, not from errorMsg, and
      // handed to the ATL2 auth dialog.
      if (errorCode == -34) {
         NXPUtil.showAtl2AuthDialog(activity, joinQuestResult.getEncryptToken());
      } else {
         try {
            NXPAlertDialog dlg = new NXPAlertDialog(this.chargeActivity);
            dlg.setMessage(errorMsg);
            dlg.setConfirmButton(new NXPMainActivity$23(dlg, 20));
            dlg.show();
         } catch (Exception e) {
            Exception e1 = e;
            e1.printStackTrace();
         }

      }
   }
}
