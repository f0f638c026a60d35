/*
 * Completes the app-server logout started by NXPLogOut. It is also the first half of a re-login:
 * when npSN is positive, the stored npSN, token and isAccountChange are passed to NXPLogIn.
 * isUserClick decides whether the loading dialog is closed or the activities are finished. On
 * error the local session is reset only when the logout was not user-initiated.
 */
package com.callalin.nxplay.join;

import android.view.View;

import com.fsn.cauly.Y.w;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

public final class NexonLogoutCallback implements NXRetrofitAPI.NXAPIListener {
    public final NXAccountActivity activity;
    public final boolean isUserClick;
    public final boolean isAccountChange;
    public final long npSN;
    public final String npToken;

    public NexonLogoutCallback(NXAccountActivity activity, boolean isUserClick, boolean isAccountChange, long npSN, String npToken) {
        this.activity = activity;
        this.isUserClick = isUserClick;
        this.isAccountChange = isAccountChange;
        this.npSN = npSN;
        this.npToken = npToken;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        NXPAPIVoid entity = (NXPAPIVoid) result;

        activity.pref.setInitNexonComAuth();
        NXPUtil.notificationCancelAll();

        // A user-started logout keeps the screen open; otherwise this screen and the main activity
        // are closed.
        if(isUserClick) {
            activity.dismissLoadingDialog();
        } else {
            NXPUtil.actionFinishActivity(activity, "NXAccountActivity");
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.ACTION_FINISH_MAIN_ACTIVITY");
        }

        if(activity.pref.getPlayLockOn()) {
            NXPRockUtil.stopPlayLockService(activity.getApplicationContext());
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
        }

        w.deleteAllMyGmaeForCacheAndGameEventForCache(activity);

        // npSN 0, as passed by logoutForToyError and by the error path of AccountRunnable, means
        // no re-login. The session is cleared and the list or login form is shown.
        if(npSN > 0) {
            activity.NXPLogIn(npSN, npToken, isAccountChange);
        } else {
            activity.dismissLoadingDialog();
            activity.pref.setGUID("");
            activity.mToyAccount.clearCurrentUser();
            if(activity.mToyAccount.getInAppAccountInfoList().size() > 0) {
                activity.viewNexonComLogout();
            } else {
                activity.mHasBackButton = false;
                activity.mCommonHeaderView.setVisibilityBackLayout(View.INVISIBLE);
                activity.viewNexonComLogin();
            }
        }
    }

    @Override
    public void onError(int code, String message, NXPAPIResult result, Exception e) {
        NXPAPIVoid entity = (NXPAPIVoid) result;

        // After a user-started logout fails, local state is left as it was and only the error is
        // shown.
        if(!isUserClick) {
            activity.pref.setInitNexonComAuth();

            if(isAccountChange)
            {
                activity.mToyAccount.clearCurrentUser();
                activity.mHasBackButton = false;
                activity.mCommonHeaderView.setVisibilityBackLayout(View.INVISIBLE);
                if(activity.mToyAccount.getInAppAccountInfoList().size() > 0) {
                    activity.viewNexonComLogout();
                } else {
                    activity.viewNexonComLogin();
                }
            }
            else
            {
                //존재하지않는 표시를 해놓습니다.
                activity.mToyAccount.removeInAppAccountInfo(activity.pref.getGUID());
                activity.mToyAccount.logout(null);
            }

            // Cleared after the branch above, which reads the GUID to remove the stored account.
            activity.pref.setGUID("");
        }

        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(code, message, null, false);
    }
}
