/*
 * Handles the result of an API call made by NXPPlayLockEnableNRecommendActivity. A return value of
 * 10005 hides the progress broadcast and shows an alert with a fixed message, leaving the user on
 * the screen. Any other value clears the can-recommend flag, starts a PlayLockInitLoader on a new
 * thread, then opens NXPMainActivity with the landing bundle and overlay flag and finishes the
 * activity. Errors hide progress and pass the code and reason to the activity's
 * showErrorAlertMessage.
 */
package com.callalin.nxplay.playrock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;

public final class NXPPlayLockEnableNRecommendActivity$2 implements NXRetrofitAPI.NXAPIListener {
    private final NXPPlayLockEnableNRecommendActivity recommendActivity;

    public NXPPlayLockEnableNRecommendActivity$2(NXPPlayLockEnableNRecommendActivity activity) {
        this.recommendActivity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        // Assumes the call returns an NXPReturnValueResult; any other type throws
        // ClassCastException.
        NXPReturnValueResult nxPlayResult = (NXPReturnValueResult) result;

        if (nxPlayResult.getReturnValue() == 10005) {
            NXPRockUtil.hideProgresssBroadcast(recommendActivity.getApplicationContext());
            try {
                final NXPAlertDialog dlg = new NXPAlertDialog(recommendActivity);
                dlg.setMessage( R.string.playlock_register_10005 );
                dlg.setConfirmButton(recommendActivity.getResources().getString(R.string.confirm_btn), new View.OnClickListener() {
                    public void onClick(View v) { dlg.dismiss(); }
                });
                dlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cleared before navigating, so this value is stored no matter what the loader later
            // does.
            recommendActivity.pref.setPlayLockIsCanRecommend(false);

            // Reload the play lock data on a background thread.
            Context applicationContext = recommendActivity.getApplicationContext();
            // The request key and versions start at zero and the ad version empty, with the
            // application context and preference instance set before the thread runs.
            NXPModel.PlayLockInitLoader loader = new NXPModel.PlayLockInitLoader();
            loader.requestKey = 0;
            loader.setVersion = 0;
            loader.metaVersion = 0;
            loader.adVersion = "";
            loader.pref = null;
            loader.mContext = applicationContext;
            loader.pref = NXPPrefCtl.getInstance(applicationContext);
            // Runs on the calling thread, before the loader starts.
            NXPRockUtil.setLockScreenSize(applicationContext);
            // Runs on its own named thread, so onComplete goes on to navigation without waiting
            // for the load.
            new Thread(loader, "PlayLockLoader").start();

            Intent intent = new Intent();
            intent.setClass(recommendActivity, NXPMainActivity.class);
            if (recommendActivity.getIntent().hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
                Bundle extras = recommendActivity.getIntent().getBundleExtra("com.callalin.nxplay.app_landing_bundle_key");
                // Adds showsimpleauth=false only when the key is absent: a bundle holding
                // showsimpleauth=true passes unchanged, and an empty bundle gains false.
                if (extras != null && !extras.containsKey("showsimpleauth")) {
                    extras.putBoolean("showsimpleauth", false);
                }
                // When getBundleExtra yields null, that null is put as the extra.
                intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", extras);
            }


            intent.putExtra("isGrantedDrawOverlay", recommendActivity.isGrantedDrawOverlay);

            // NEW_TASK with CLEAR_TOP reuses an existing NXPMainActivity in its task instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            recommendActivity.NXPStartActivity(intent,true);
            recommendActivity.NXPFinish();
        }
    }

    @Override
    public void onError(int apiCode, String reason, NXPAPIResult result, Exception exception) {
        NXPReturnValueResult nxPlayResult = (NXPReturnValueResult) result;
        // Only the progress broadcast is hidden here before the error alert shows.
        NXPRockUtil.hideProgresssBroadcast(recommendActivity.getApplicationContext());
        recommendActivity.showErrorAlertMessage(apiCode, reason, null, false);
    }
}
