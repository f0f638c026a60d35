package com.callalin.nxplay.ar;

import android.text.TextUtils;

import com.callalin.nxplay.NXPActivity$4;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPArQuestInfoResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

/**
 * Answer of the AR quest info (/playlock/arQuestInfo.nx), asked when the caution dialog starts
 * the AR event: the map keeps the quest's target places, one detection state per place, starts
 * its marker checks and draws the markers (the map's ACTION_REFRESH_DRAW_MARKER). Without the
 * quest info the map can't run: an alert whose confirm (NXPActivity$4 id 4) goes back to the
 * quest's charge screen.
 */
public final class NXArMapActivity$19 implements NXRetrofitAPI.NXAPIListener {
    public final NXArMapActivity activity;

    public NXArMapActivity$19(NXArMapActivity activity) {
        this.activity = activity;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        NXPArQuestInfoResult questInfo = (NXPArQuestInfoResult) result;
        if (questInfo == null || questInfo.targetLocationList == null) {
            showBackToQuestAlert(null);
            return;
        }
        activity.setArQuestInfo(questInfo);
        activity.setInsideArea(new int[questInfo.targetLocationList.size()]);
        activity.mapStarted = true;
        NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.ar.ACTION_REFRESH_DRAW_MARKER");
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e) {
        this.activity.dismissLoadingDialog();
        showBackToQuestAlert(errorMessage);
    }

    private void showBackToQuestAlert(String message) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            NXPAlertDialog dialog = new NXPAlertDialog(activity);
            dialog.setCancelable(false);
            dialog.setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.toastmsg_fail) : message);
            dialog.setPositiveButton(activity.getString(R.string.confirm_btn), new NXPActivity$4(this, dialog, 4));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
