package com.callalin.nxplay.join;

import android.content.Context;
import android.content.Intent;

import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.entity.NXPUserInfoPlayLockEntity;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.playrock.ui.NXPPlayLockEnableNRecommendActivity;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;

/**
 * Result of /svc/getUserInfoPlayLock.nx after a Nexon login on the account screen. The answer's
 * flags are stored; an account that may still name a recommender goes to the play lock
 * enable/recommend screen (with the play lock check of the account screen), any other to the
 * main screen, with the play lock loader started first when play lock was on. A failure shows
 * the error and leaves the account screen open.
 */
public final class PlayLockInfoCallback implements NXRetrofitAPI.NXAPIListener {
    public final NXAccountActivity activity;

    public PlayLockInfoCallback(NXAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        NXPUserInfoPlayLockEntity entity = (NXPUserInfoPlayLockEntity) result;
        NXPPrefCtl pref = activity.pref;
        pref.setPlayLockIsRegisteredNexonSN(entity.isRegisteredNexonSN);
        pref.setPlayLockIsCanRecommend(entity.isCanRecommend);
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        if (entity.isCanRecommend) {
            intent.setClass(activity, NXPPlayLockEnableNRecommendActivity.class);
            intent.putExtra("isCheckedPlayLockOn", activity.mIsCheckedPlayLockOn);
        } else {
            if (activity.mIsCheckedPlayLockOn) {
                Context applicationContext = activity.getApplicationContext();
                NXPModel.PlayLockInitLoader playLockLoader = new NXPModel.PlayLockInitLoader();
                playLockLoader.adVersion = "";
                playLockLoader.mContext = applicationContext;
                playLockLoader.pref = NXPPrefCtl.getInstance(applicationContext);
                NXPRockUtil.setLockScreenSize(applicationContext);
                new Thread(playLockLoader, "PlayLockLoader").start();
            } else {
                NXPRockUtil.hideProgresssBroadcast(activity.getApplicationContext());
            }
            intent.setClass(activity, NXPMainActivity.class);
            intent.putExtra("isFinishActivity", true);
            if (activity.getIntent().hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
                intent.putExtra("com.callalin.nxplay.app_landing_bundle_key",
                        activity.getIntent().getBundleExtra("com.callalin.nxplay.app_landing_bundle_key"));
            }
        }
        intent.putExtra("isGrantedDrawOverlay", activity.isGrantedDrawOverlay);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.NXPStartActivity(intent, true);
        activity.finish();
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
    }
}
