/*
 * Receives account-library results for two uses, chosen by classId. 0 (mToyLoginListener) posts
 * login results to ToyLoginRunnable on the UI thread. Any other value (1 from
 * DeleteAccountCallback) handles the membership-unregister result directly in onResult.
 */
package com.callalin.nxplay.join;

import android.text.TextUtils;
import android.view.View;

import com.fsn.cauly.Y.w;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.util.AlertOkListener;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import kr.co.callalin.toy.listener.NPListener;

public final class ToyLoginListener implements NPListener {
    public final int classId;
    public final NXAccountActivity activity;

    public ToyLoginListener(NXAccountActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public void onResult(NXToyResult nxToyResult) {
        switch (classId)
        {
            case 0:
                ToyLoginRunnable runnable = new ToyLoginRunnable(this, nxToyResult);
                this.activity.runOnUiThread(runnable);
                break;
            default:
                String errorMessage = nxToyResult.errorText;
                int errorCode = nxToyResult.errorCode;

                NXAccountActivity activity = this.activity;
                // On success the account is removed locally: activities are closed, notifications
                // cancelled, the play lock stopped, caches cleared and auth reset.
                if(errorCode == NXToyErrorCode.SUCCESS.getCode()) {

                    new PlayLog(this.activity).SendA2SClickLog("SettingLogin", "Setting_DeleteAccount_Success", activity.getA2SNameValues());
                    NXPUtil.actionFinishActivity(activity, "NXAccountActivity");
                    NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY");
                    NXPUtil.notificationCancelAll();

                    if(activity.pref.getPlayLockOn()) {
                        NXPRockUtil.stopPlayLockService(activity.getApplicationContext());
                        NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
                    }

                    w.deleteAllMyGmaeForCacheAndGameEventForCache(activity);

                    activity.pref.setInitNexonComAuth();

                    // The GUID is removed from the stored accounts before it is cleared, because
                    // the removal reads it.
                    activity.mToyAccount.removeInAppAccountInfo(activity.pref.getGUID());
                    activity.pref.setGUID("");

                    // The list is shown only when stored accounts remain and no ID is stored;
                    // otherwise the login form is shown with no back area.
                    if(activity.mToyAccount.getInAppAccountInfoList().size() > 0 && activity.pref.getNexonComID().length() == 0) {
                        activity.viewNexonComLogout();
                    } else {
                        activity.mHasBackButton = false;
                        activity.mCommonHeaderView.setVisibilityBackLayout(View.INVISIBLE);
                        activity.viewNexonComLogin();
                    }
                } else {
                    new PlayLog(this.activity).SendA2SClickLog("SettingLogin", "Setting_DeleteAccount_Fail", activity.getA2SNameValues());
                    // Known codes get fixed messages, and the cancel code returns without any
                    // dialog. Any other code uses errorText, or a fixed message ending in the code
                    // when that text is empty; for example, an unlisted code 123 with empty text
                    // ends in "(123)".
                    if (nxToyResult.errorCode == NXToyErrorCode.GLOBAL_ACCOUNT_NOT_SUPPORTED.getCode()) {
                        errorMessage = "알 수 없는 오류가 발생했습니다. (" + nxToyResult.errorCode + ")";
                    } else if (nxToyResult.errorCode == NXToyErrorCode.UNREGISTER_NEXON_ACCOUNT_FAILED.getCode()) {
                        errorMessage = "회원 탈퇴가 정상적으로 완료되지 않았습니다.";
                    } else if (nxToyResult.errorCode == NXToyErrorCode.UNREGISTER_NEXON_ACCOUNT_CANCEL.getCode()) {
                        return;
                    } else if (nxToyResult.errorCode == NXToyErrorCode.NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER.getCode()) {
                        errorMessage = "미로그인 또는 게스트 사용자는 사용할 수 없습니다.";
                    } else if (nxToyResult.errorCode == NXToyErrorCode.NEXON_ACCOUNT_WITHDRAWAL_NOT_SUPPORTED.getCode()) {
                        errorMessage = "현재 넥슨 회원 탈퇴 기능을 지원하지 않습니다.\n넥슨닷컴 홈페이지에서 탈퇴 가능합니다.";
                    } else if (TextUtils.isEmpty(nxToyResult.errorText)) {
                        errorMessage = "알 수 없는 오류가 발생했습니다. (" + nxToyResult.errorCode + ")";
                    }

                    NXPAlertDialog dialog = new NXPAlertDialog(this.activity);
                    // Not cancelable, so the dialog closes only through its confirm button.
                    dialog.setCancelable(false);
                    dialog.setMessage(errorMessage);
                    dialog.setPositiveButton(R.string.confirm_btn, new AlertOkListener(4));
                    dialog.show();
                }
        }
    }
}
