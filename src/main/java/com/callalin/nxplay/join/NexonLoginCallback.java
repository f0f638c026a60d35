/*
 * Completes an app-server login started by NXPLogIn. On success it marks the login complete,
 * updates the account row's login time, clears caches and play-lock state, and saves the profile
 * from the reply. It then requests user info and either fetches play-lock info or goes straight to
 * the main activity. On error it shows the message and resets auth. A switch then resets the
 * screen, while a fresh login removes the failed account from the stored list; the session GUID is
 * cleared in both cases.
 */
package com.callalin.nxplay.join;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fsn.cauly.Y.w;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.entity.NXPNXAccountLoginEntity;
import com.callalin.nxplay.entity.NXPUserInfoPlayLockEntity;
import com.callalin.nxplay.entity.NXPUserInfoResult;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

public final class NexonLoginCallback implements NXRetrofitAPI.NXAPIListener {

    public final NXAccountActivity activity;
    public final boolean isAccountChange;

    public NexonLoginCallback(NXAccountActivity activity, boolean isAccountChange, long npSN) {
        this.activity = activity;
        this.isAccountChange = isAccountChange;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        NXPNXAccountLoginEntity entity = (NXPNXAccountLoginEntity) result;

        activity.dismissLoadingDialog();

        // ToyLoginRunnable sets this to false at the start of each library login, so it is true
        // only once the app-server stage succeeds.
        activity.pref.getEditor().putBoolean("nxpLoginComplete", true).commit();
        String guid = activity.pref.getGUID();

        try
        {
            ContentValues values = new ContentValues();
            values.put("loginTime", System.currentTimeMillis());
            // Only the loginTime column of this GUID's row is changed; errors are printed and the
            // login continues.
            activity.getContentResolver().update(NXPSettings.AccountList.CONTENT_URI, values, "guid=?", new String[]{guid});
        }
        catch(Exception e){
            e.printStackTrace();
        }
        NXPUtil.notificationCancelAll();

        activity.etID.setText("");
        activity.etPW.setText("");
        // Auth state is reset before the new profile is saved further down.
        activity.pref.setInitNexonComAuth();
        w.deleteAllMyGmaeForCacheAndGameEventForCache(activity);

        if(activity.pref.getPlayLockOn())
        {
            NXPRockUtil.stopPlayLockService(activity.getApplicationContext());
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
        }

        NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.nexonaccount.action.LOGIN");

        // Profile values are saved only while the activity is alive; if it is finishing, the rest
        // of the flow is skipped.
        if(!activity.isFinishing()) {
            activity.pref.setNexonComID(entity.loginID);
            activity.pref.setNexonComNickName(entity.nexonNickname);
            activity.pref.setNexonSN(entity.nexonSN);

            activity.pref.getEditor().putBoolean("nexonComIDIsNewVersion", entity.isNewNexonID).commit();
            activity.pref.getEditor().putBoolean("nexonCashTermsAgreementNew", false).commit();
            activity.pref.getEditor().putString("nickname", entity.nickname).commit();
            activity.pref.getEditor().putString("playCode", entity.playCode).commit();

            activity.pref.setPlayLockIsCanRecommend(entity.isCanRecommend);
            activity.pref.setPlayLockIsRegisteredNexonSN(true);

            // The user-info request is sent only when the reply contained a non-empty login ID.
            if (activity.pref.getNexonComID().length() != 0) {
                new NXRetrofitAPI<>(
                        activity,
                        NXPUserInfoResult.class,
                        NXRetrofitAPI.CRYPTTYPE.UDID
                ).request(
                        "/main/userinfo.nx",
                        null,
                        new UserInfoCallback(activity)
                );
            }

            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.nexonaccount.action.LOGIN");

            // Reads the PlayLockIsCanRecommend flag, which defaults to true when absent. True
            // hands off to PlayLockInfoCallback; false continues on this path.
            if(activity.pref.getPref().getBoolean("PlayLockIsCanRecommend", true))
            {
                new NXRetrofitAPI<>(
                        activity.getApplicationContext(),
                        NXPUserInfoPlayLockEntity.class,
                        NXRetrofitAPI.CRYPTTYPE.UDID
                ).request(
                        "/svc/getUserInfoPlayLock.nx",
                        null,
                        new PlayLockInfoCallback(activity)
                );
            }
            else
            {
                if (activity.mIsCheckedPlayLockOn) {
                    Context applicationContext = activity.getApplicationContext();
                    // The loader gets zeroed version fields and the preference instance from the
                    // application context, then runs on its own thread named PlayLockLoader.
                    final NXPModel.PlayLockInitLoader playLockLoader = new NXPModel.PlayLockInitLoader();
                    playLockLoader.requestKey = 0;
                    playLockLoader.setVersion = 0;
                    playLockLoader.metaVersion = 0;
                    playLockLoader.adVersion = "";
                    playLockLoader.pref = null;
                    playLockLoader.mContext = applicationContext;
                    playLockLoader.pref = NXPPrefCtl.getInstance(applicationContext);
                    NXPRockUtil.setLockScreenSize(applicationContext);

                    Thread PlayLockLoader = new Thread(playLockLoader, "PlayLockLoader");
                    PlayLockLoader.start();
                }

                activity.dismissLoadingDialog();

                Intent intent = new Intent();
                intent.setClass(activity, NXPMainActivity.class);
                intent.putExtra("isFinishActivity", true);

                // The landing bundle is forwarded with showsimpleauth set to false when absent; an
                // existing value is kept.
                if(activity.getIntent().hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
                    Bundle bundle = activity.getIntent().getBundleExtra("com.callalin.nxplay.app_landing_bundle_key");
                    if(bundle != null && !bundle.containsKey("showsimpleauth")) {
                        bundle.putBoolean("showsimpleauth", false);
                    }
                    intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", bundle);
                }

                intent.putExtra("isGrantedDrawOverlay", activity.isGrantedDrawOverlay);
                // NEW_TASK with CLEAR_TOP reuses a main activity already in the task and clears
                // anything above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (!activity.mIsCheckedPlayLockOn) NXPRockUtil.hideProgresssBroadcast(activity.getApplicationContext());
                // Checked again before the main activity is started and this screen finished.
                if (!activity.isFinishing()) {
                    activity.NXPStartActivity(intent, true);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onError(int code, String message, NXPAPIResult result, Exception e) {
        NXPNXAccountLoginEntity entity = (NXPNXAccountLoginEntity) result;

        // Codes -22 and -30 also clear both fields; other codes keep what was typed.
        if (code == -22 || code == -30) {
            activity.etID.setText("");
            activity.etPW.setText("");
        }

        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(code, message, null, false);
        activity.pref.setInitNexonComAuth();

        // A switch clears the current user and shows the list or the login form. A fresh login
        // instead removes the session's GUID from the stored accounts and logs out of the library.
        if(isAccountChange) {
            activity.mToyAccount.clearCurrentUser();
            activity.mHasBackButton = false;
            activity.mCommonHeaderView.setVisibilityBackLayout(View.INVISIBLE);
            if(activity.mToyAccount.getInAppAccountInfoList().size() > 0) {
                activity.viewNexonComLogout();
            } else {
                activity.viewNexonComLogin();
            }
        } else {
            //존재하지않는 표시를 해놓습니다.
            activity.mToyAccount.removeInAppAccountInfo(activity.pref.getGUID());
            activity.mToyAccount.logout(null);

        }

        // Cleared last, because the branch above reads it.
        activity.pref.setGUID("");
    }
}
