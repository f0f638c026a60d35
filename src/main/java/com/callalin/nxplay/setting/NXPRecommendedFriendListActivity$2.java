package com.callalin.nxplay.setting;

import android.view.View;

import com.callalin.nxplay.entity.NXPInviteTemplateInfo;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The copy button: fetches the play lock invitation text; NXPRecommendedFriendListActivity$2$1
 * shows it and copies it on confirm.
 */
public final class NXPRecommendedFriendListActivity$2 implements View.OnClickListener {
    public final NXPRecommendedFriendListActivity activity;

    public NXPRecommendedFriendListActivity$2(NXPRecommendedFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isClickCopy = true;
        activity.showLoadingDialog();
        new NXRetrofitAPI<>(activity, NXPInviteTemplateInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(
                NXPath.MSERVER_GET_TEMPLATE_FOR_PLAYLOCK_INVITATION_PATH, null, new NXPRecommendedFriendListActivity$2$1(this));
    }
}
