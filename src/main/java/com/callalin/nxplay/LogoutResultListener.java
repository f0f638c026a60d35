/*
 * Handles the server's reply to a logout. On success it resets the local account: when
 * w.hasToyAccountList returns true for the stored GUID and the in-app account list, it clears the
 * current user and opens the account screen; otherwise it logs out through NPAccount. It then
 * cancels notifications, turns play lock off if it is on, calls setInitNexonComAuth and asks
 * earlier screens to finish. On failure it may show an error dialog on the activity the refresher
 * picks.
 */
package com.callalin.nxplay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.fsn.cauly.Y.w;
import com.ironsource.adqualitysdk.sdk.ads.u1d20;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.join.NXAccountActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXDialogManager;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;

public final class LogoutResultListener extends NXUserInfoRefresher$5 implements NXRetrofitAPI.NXAPIListener
{
    public final NXUserInfoRefresher refresher;
    public final int toyErrorCode;
    public final Activity activity;
    public final NXPPrefCtl pref;
    public final NPAccount npAccount;

    public LogoutResultListener(NXUserInfoRefresher refresher, int toyErrorCode, NPAccount npAccount, Activity activity, NXPPrefCtl pref)
    {
        super(activity);
        this.refresher = refresher;
        this.toyErrorCode = toyErrorCode;
        this.npAccount = npAccount;
        this.activity = activity;
        this.pref = pref;
    }

    @Override
    public void onComplete(NXPAPIResult result)
    {
        NXPAPIVoid nxpapiVoid = (NXPAPIVoid) result; //의미 없음
        List<NPInAppAccountInfo> infoList = npAccount.getInAppAccountInfoList();

        if (w.hasToyAccountList(pref.getGUID(), infoList)) {//in-app 계정이 있으면
            npAccount.clearCurrentUser();///계정 초기화
            Intent intent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP drops any screens above an existing account screen, and
            // hasBackButton false is passed for that screen to read.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("hasBackButton", false);
            intent.setClass(activity, NXAccountActivity.class);
            activity.startActivity(intent);
        } else { //계정이 없으면
            npAccount.logout(new u1d20(this, 23));
        }

        NXPUtil.notificationCancelAll();

        // This local pref, taken from the application context, shadows the field; the field is
        // still used below for the auth reset.
        NXPPrefCtl pref = NXPPrefCtl.getInstance(NXPApplication.mInstance.getApplicationContext());

        if (pref.getPlayLockOn()) {
            NXPRockUtil.stopPlayLockService(NXPApplication.mInstance.getApplicationContext());

            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
            Toast.makeText(activity, R.string.playlock_off_complete, Toast.LENGTH_SHORT).show();
        }

        this.pref.setInitNexonComAuth();

        //이전 Activity 종료 시킴
        NXPUtil.actionFinishActivity(activity, "NXAccountActivity");
        NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY");
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e)
    {
        NXPAPIVoid nxpapiVoid = (NXPAPIVoid) result; //의미 없음

        // A dialog shows when toyErrorCode is 5001 or when isAuthCrashError returns false; code
        // 5001 shows even if it counts as an auth crash.
        if (toyErrorCode == 5001 || !npAccount.isAuthCrashError(toyErrorCode)) {
            Activity targetActivity = refresher.getTargetActivity(activity); //종료할 Activity 얻음

            // getTargetActivity returns null when no usable screen remains or the screen is
            // excepted, and it also resets mNextCheckTime to 0, so the error is dropped without
            // any message.
            if (targetActivity == null) {
                return;
            }

            NXDialogManager manager = new NXDialogManager();
            manager.showErrorAlertMessage(targetActivity, errorCode, errorMessage, null, false, null);
        }
    }
}
