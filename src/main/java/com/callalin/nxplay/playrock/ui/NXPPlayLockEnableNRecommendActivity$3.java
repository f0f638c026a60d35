/*
 * A second listener for NXPPlayLockEnableNRecommendActivity API calls. It first dismisses the
 * activity's loading dialog on both result paths. A return value of 10005 shows a fixed alert and
 * keeps the user here. Any other value clears the can-recommend flag and opens NXPMainActivity
 * with the landing bundle and overlay flag, without starting a loader thread. Errors go to
 * showErrorAlertMessage.
 */
package com.callalin.nxplay.playrock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;

public final class NXPPlayLockEnableNRecommendActivity$3 implements NXRetrofitAPI.NXAPIListener {
    private final NXPPlayLockEnableNRecommendActivity recommendActivity;

    public NXPPlayLockEnableNRecommendActivity$3(NXPPlayLockEnableNRecommendActivity activity) {
        this.recommendActivity = activity;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        NXPReturnValueResult nxPlayResult = (NXPReturnValueResult) result;
        // Dismissed before branching, so the loading dialog closes whether the alert or the
        // navigation follows.
        recommendActivity.dismissLoadingDialog();

        if (nxPlayResult.getReturnValue() == 10005) {
            NXPRockUtil.hideProgresssBroadcast(recommendActivity.getApplicationContext());
            try {
                final NXPAlertDialog dlg = new NXPAlertDialog(recommendActivity);
                dlg.setMessage( R.string.playlock_register_10005 );
                // The button is set through setPositiveButton; tapping it only dismisses the
                // alert.
                dlg.setPositiveButton(recommendActivity.getResources().getString(R.string.confirm_btn), new View.OnClickListener() {
                    public void onClick(View v) { dlg.dismiss(); }
                });
                dlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Stored before the activity switch, so a later return here sees recommending as no
            // longer allowed.
            recommendActivity.pref.setPlayLockIsCanRecommend(false);
            Intent intent = new Intent();
            intent.setClass(recommendActivity, NXPMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (recommendActivity.getIntent().hasExtra("com.callalin.nxplay.app_landing_bundle_key")) {
                Bundle extras = recommendActivity.getIntent().getBundleExtra("com.callalin.nxplay.app_landing_bundle_key");
                // An existing showsimpleauth value is kept; only a missing key gets false.
                if (extras != null && !extras.containsKey("showsimpleauth")) {
                    extras.putBoolean("showsimpleauth", false);
                }
                intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", extras);
            }

            intent.putExtra("isGrantedDrawOverlay", recommendActivity.isGrantedDrawOverlay);

            recommendActivity.NXPStartActivity(intent,true);
            recommendActivity.NXPFinish();
        }
    }

    @Override
    public void onError(int apiCode, String reason, NXPAPIResult result, Exception exception) {
        NXPReturnValueResult nxPlayResult = (NXPReturnValueResult) result;
        // Closes the loading dialog before the alert so the two are not shown together.
        recommendActivity.dismissLoadingDialog();
        recommendActivity.showErrorAlertMessage(apiCode, reason, null, false);
    }
}
