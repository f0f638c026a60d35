package com.callalin.nxplay.setting;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPInviteTemplateInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The invitation text for copying: shown in an alert whose confirm copies the text and its link
 * line (NXPRecommendedFriendListActivity$2$1$1).
 */
public final class NXPRecommendedFriendListActivity$2$1 implements NXRetrofitAPI.NXAPIListener<NXPInviteTemplateInfo> {
    public final NXPRecommendedFriendListActivity$2 parent;

    public NXPRecommendedFriendListActivity$2$1(NXPRecommendedFriendListActivity$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(NXPInviteTemplateInfo result) {
        NXPRecommendedFriendListActivity activity = parent.activity;
        activity.dismissLoadingDialog();
        String template = result.template == null ? "" : result.template;
        String link = result.contents == null ? "" : result.contents;
        NXPAlertDialog dialog = new NXPAlertDialog(activity);
        dialog.setMessage(template + "\n" + link);
        dialog.setPositiveButton(activity.getString(R.string.confirm_btn),
                new NXPRecommendedFriendListActivity$2$1$1(this, template, link, dialog));
        dialog.show();
    }

    @Override
    public void onError(int errorCode, String errorText, NXPInviteTemplateInfo resultInstance, Exception exception) {
        NXPRecommendedFriendListActivity activity = parent.activity;
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
