/*
 * Applies a library login result on the UI thread. On success it stores the npSN as the session
 * GUID and requests user info, which continues in AccountListener and AccountRunnable. Four error
 * codes send the user through the library's inAppResignIn with the same listener. Other errors
 * show a message, and logout-class codes also reset the view first.
 */
package com.callalin.nxplay.join;

import android.view.View;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.nxplay.AlertButtonListener;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.util.NXPUtil;

import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;

public final class ToyLoginRunnable implements Runnable {

    public final ToyLoginListener mListener;
    public final NXToyResult mResult;

    public ToyLoginRunnable(ToyLoginListener listener, NXToyResult result) {
        mListener = listener;
        mResult = result;
    }

    @Override
    public void run() {
        NXAccountActivity activity = mListener.activity;

        if (mResult.errorCode == 0) {
            // Cleared here so that only NexonLoginCallback sets it again, once the app-server
            // stage succeeds.
            activity.pref.getEditor().putBoolean("nxpLoginComplete", false).commit();
            long npsn = ((NXToyLoginResult)mResult).result.npSN;
            // A zero or negative npSN keeps the previous GUID.
            if (npsn > 0) activity.pref.setGUID(String.valueOf(npsn));
            activity.mToyAccount.getUserInfo(activity, activity.mToyUserInfoListener);
        } else {
            if(mResult.errorCode == NXToyErrorCode.USING_NPSN_USER_NEED_RESOLVE.value ||
                    mResult.errorCode == NXToyErrorCode.NEED_TO_SWAP_WITH_CF_TOKEN.value ||
                    mResult.errorCode == NXToyErrorCode.NEED_HUMAN_VERIFICATION.value ||
                    mResult.errorCode == NXToyErrorCode.WITHDRAWAL_PROCESSING_BY_THE_USER.value)
            {
                // These four codes are retried through inAppResignIn, and its result comes back to
                // this runnable through mToyLoginListener.
                activity.mToyAccount.inAppResignIn(activity, activity.mToyLoginListener);
            } else {

                String errorMessage = NXPUtil.getToyErrorMessage(mResult.errorCode);
                if(errorMessage == null) {
                    errorMessage = mResult.errorText;
                }

                if(NXPUtil.isToyLogoutError(mResult.errorCode)) {
                    // With stored accounts, the view depends on whether an ID is stored. With
                    // none, the login form is shown with no back area.
                    if(activity.mToyAccount.getInAppAccountInfoList().size() > 0) {
                        if(activity.pref.getNexonComID().length() > 0) {
                            activity.viewNexonComChange();
                        } else {
                            //로그아웃 넥슨 아이디 삭제
                            activity.pref.setGUID("");
                            activity.viewNexonComLogout();
                        }
                    } else {
                        activity.mHasBackButton = false;
                        activity.mCommonHeaderView.setVisibilityBackLayout(View.INVISIBLE);
                        activity.viewNexonComLogin();
                    }
                }

                activity.dismissLoadingDialog();
                try {
                    // Skipped while the activity is finishing; an exception from showing the
                    // dialog is printed.
                    if(!activity.isFinishing()) {
                        final NXPAlertDialog dialog = new NXPAlertDialog(activity);
                        dialog.setCancelable(true);
                        dialog.setMessage(errorMessage);
                        dialog.setPositiveButton(activity.getResources().getString(R.string.confirm_btn), new AlertButtonListener(dialog, 27));
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
