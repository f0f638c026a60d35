package com.callalin.nxplay.friend;

import android.content.Intent;
import android.view.View;

import com.callalin.nxplay.entity.NXPInviteTemplateInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.network.NXPath;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Buttons of the invite screen, picked by classId: 0 send: the checked rows' positions become
 * checkArray and the invitation template of the invite type is asked for (SMS:
 * NXPInviteGameFriendActivity$2 sends it by a messaging app, email: $3 by a mail app, game
 * friends: the text is offered to the share chooser); 1 cancel closes the screen.
 */
public final class NXPInviteGameFriendActivity$6 implements View.OnClickListener {
    public final NXPInviteGameFriendActivity activity;
    public final int classId;

    public NXPInviteGameFriendActivity$6(NXPInviteGameFriendActivity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public final void onClick(View view) {
        final NXPInviteGameFriendActivity activity = this.activity;
        if (classId != 0) {
            activity.finish();
            return;
        }
        boolean[] checked = null;
        if (activity.nActivityType == 0 && activity.smsCursorAdapter != null) {
            checked = activity.smsCursorAdapter.isCheckedConfrim;
        } else if (activity.nActivityType == 1 && activity.emailCursorAdapter != null) {
            checked = activity.emailCursorAdapter.isCheckedConfrim;
        } else if (activity.nActivityType == 2 && activity.inviteAdapter != null) {
            checked = activity.inviteAdapter.isCheckedConfrim;
        }
        activity.checkArray = new ArrayList();
        if (checked != null) {
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    activity.checkArray.add(i);
                }
            }
        }
        // Nothing is sent without a checked row.
        if (activity.checkArray.isEmpty()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceID", activity.serviceId);
        activity.showLoadingDialog();
        NXRetrofitAPI<NXPInviteTemplateInfo> api = new NXRetrofitAPI<>(activity, NXPInviteTemplateInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        if (activity.nActivityType == 0) {
            api.request(NXPath.MSERVER_GET_TEMFOR_SMS_INV_PATH, params, new NXPInviteGameFriendActivity$2(activity));
        } else if (activity.nActivityType == 1) {
            api.request(NXPath.MSERVER_GET_TEMFOR_EMAIL_INV_PATH, params, new NXPInviteGameFriendActivity$3(activity));
        } else {
            api.request(NXPath.MSERVER_GET_TEMFOR_NXP_INV_PATH, params, new NXRetrofitAPI.NXAPIListener() {
                @Override
                public void onComplete(NXPAPIResult result) {
                    NXPInviteTemplateInfo template = (NXPInviteTemplateInfo) result;
                    activity.dismissLoadingDialog();
                    String text = template.template == null ? "" : template.template.replace("${nickname}", activity.nickName);
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT, text);
                    activity.startActivity(Intent.createChooser(send, template.title == null ? null : template.title.replace("${nickname}", activity.nickName)));
                }

                @Override
                public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
                    activity.dismissLoadingDialog();
                    activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
                }
            });
        }
    }
}
