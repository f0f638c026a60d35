/*
 * Applies the user-info result on the UI thread. On success it saves the token, GUID and email to
 * preferences and rewrites the device's account-list row for that GUID. It then either logs into
 * the app server directly when no ID is stored, or calls NXPLogOut with the npSN and token, and
 * NexonLogoutCallback logs in again because npSN is positive. On failure it shows an error dialog,
 * and for logout-class codes it first drops the account being switched to and resets the view.
 */
package com.callalin.nxplay.join;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.AlertButtonListener;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXAccountInfo;
import com.callalin.nxplay.util.NXPUtil;

import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;

public final class AccountRunnable implements Runnable {

    public final AccountListener mListener;
    public final NXToyResult mResult;

    public AccountRunnable(AccountListener listener, NXToyResult result) {
        mListener = listener;
        mResult = result;
    }

    @Override
    public void run() {
        NXAccountActivity activity = mListener.activity;

        if (mResult.errorCode == 0) {
            // The cast relies on errorCode 0 marking a user-info result.
            NXToyUserInfoResult userInfoResult = (NXToyUserInfoResult) mResult;

            activity.pref.getEditor().putString("npToken", userInfoResult.result.npToken).commit();
            activity.pref.setGUID(userInfoResult.result.guid);
            activity.pref.getEditor().putString("nxpLoginEmail", userInfoResult.result.email).commit();


            NXAccountInfo accountInfo = new NXAccountInfo();
            accountInfo.npToken = userInfoResult.result.npToken;
            accountInfo.guid = userInfoResult.result.guid;
            accountInfo.email = userInfoResult.result.email;
            accountInfo.loginTime = System.currentTimeMillis();
            accountInfo.loginType = activity.mToyAccount.getLoginType();

            // When nkUserInfo is missing, the masked email and nickname fall back to the values
            // already in preferences.
            if (userInfoResult.result.nkUserInfo != null) {
                accountInfo.maskedEmail = userInfoResult.result.nkUserInfo.HiddenEmail;
                accountInfo.nexonNickname = userInfoResult.result.nkUserInfo.NickName;
            } else {
                accountInfo.maskedEmail = activity.pref.getNexonComID();
                accountInfo.nexonNickname = activity.pref.getNexonComNickName();
            }

            try
            {
                ContentResolver cr = activity.getContentResolver();
                Uri uri = NXPSettings.AccountList.CONTENT_URI;
                // Delete followed by insert acts as an upsert keyed on guid, which keeps one row
                // per account; a failure in either step is only printed and the login continues.
                cr.delete(uri, "guid=?", new String[]{accountInfo.guid});
                ContentValues values = new ContentValues();
                values.put("guid", accountInfo.guid);
                values.put("email", accountInfo.email);
                values.put("maskedEmail", accountInfo.maskedEmail);
                values.put("nexonNickname", accountInfo.nexonNickname);
                values.put("loginType", accountInfo.loginType);
                values.put("loginTime", accountInfo.loginTime);
                values.put("npToken", accountInfo.npToken);
                activity.getContentResolver().insert(uri, values);
            }
            catch (Exception e){
                e.printStackTrace();
            }

            // An empty stored ID means there is no app-server session, so log in directly.
            // Otherwise the current session is ended first and the logout callback logs in with
            // these npSN and npToken values.
            if (activity.pref.getNexonComID().length() == 0) {
                //넥슨닷컴 로그인
                NXToyUserInfoResult.ResultSet result = userInfoResult.result;
                activity.NXPLogIn(result.npSN, result.npToken, activity.mIsAccountChange);
            } else {
                //넥슨닷컴 로그아웃
                NXToyUserInfoResult.ResultSet result = userInfoResult.result;
                activity.NXPLogOut(result.npSN, result.npToken, false, activity.mIsAccountChange);
            }
        } else {
            // A mapped message for the code takes priority; the server's errorText is used only
            // when the map has none.
            String errorMessage = NXPUtil.getToyErrorMessage(mResult.errorCode);
            if(errorMessage == null) {
                errorMessage = mResult.errorText;
            }

            if(NXPUtil.isToyLogoutError(mResult.errorCode)) {
                activity.mToyAccount.clearCurrentUser();
                String guid = activity.mTryLoginGuid;
                // mTryLoginGuid is set by ToyChangeLogIn when switching to a stored account. It is
                // cleared here so a later error does not remove the account again.
                if(guid != null) {
                    activity.mToyAccount.removeInAppAccountInfo(guid);
                    activity.mTryLoginGuid = null;

                    // With no stored ID, the account list is shown if stored accounts remain,
                    // otherwise the login form.
                    if(activity.pref.getNexonComID().length() == 0) {
                        if(activity.mToyAccount.getInAppAccountInfoList().size() > 0) {
                            activity.viewNexonComLogout();
                        } else {
                            activity.viewNexonComLogin();
                        }
                    }
                }
            }

            // The loading dialog is closed before the error dialog is shown so the two do not
            // overlap.
            activity.dismissLoadingDialog();

            NXPAlertDialog dialog = new NXPAlertDialog(activity);
            dialog.setCancelable(true);
            dialog.setMessage(errorMessage);
            dialog.setPositiveButton(activity.getResources().getString(R.string.confirm_btn), new AlertButtonListener(dialog, 28));
            dialog.show();

            // An existing app-server session is also ended. npSN 0 tells NexonLogoutCallback not
            // to log in again.
            if(activity.pref.getNexonComID().length() != 0) {
                //넥슨닷컴 로그아웃
                activity.NXPLogOut(0, null, false, activity.mIsAccountChange);
            }
        }
    }
}
