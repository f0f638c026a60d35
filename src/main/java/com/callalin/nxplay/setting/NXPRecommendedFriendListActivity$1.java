package com.callalin.nxplay.setting;

import android.content.Intent;
import android.view.View;

import com.callalin.nxplay.entity.NXPInviteTemplateInfo;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The invite button: fetches the play lock invitation text and hands it to the share sheet.
 */
public final class NXPRecommendedFriendListActivity$1 implements View.OnClickListener {
    public final NXPRecommendedFriendListActivity activity;

    public NXPRecommendedFriendListActivity$1(NXPRecommendedFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isClickInvite = true;
        activity.showLoadingDialog();
        new NXRetrofitAPI<>(activity, NXPInviteTemplateInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(
                NXPath.MSERVER_GET_TEMPLATE_FOR_PLAYLOCK_INVITATION_PATH, null, new NXRetrofitAPI.NXAPIListener<NXPInviteTemplateInfo>() {
                    @Override
                    public void onComplete(NXPInviteTemplateInfo result) {
                        activity.dismissLoadingDialog();
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, result.contents == null ? result.template
                                : result.template + "\n" + result.contents);
                        activity.startActivity(Intent.createChooser(send, result.title));
                    }

                    @Override
                    public void onError(int errorCode, String errorText, NXPInviteTemplateInfo resultInstance, Exception exception) {
                        activity.dismissLoadingDialog();
                        activity.showErrorAlertMessage(errorCode, errorText, null, false);
                    }
                });
    }
}
