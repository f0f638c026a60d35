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
    public final NXPRecommendedFriendListActivity this$0;

    public NXPRecommendedFriendListActivity$2(NXPRecommendedFriendListActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        this$0.isClickCopy = true;
        this$0.showLoadingDialog();
        new NXRetrofitAPI<>(this$0, NXPInviteTemplateInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID).request(
                NXPath.MSERVER_GET_TEMPLATE_FOR_PLAYLOCK_INVITATION_PATH, null, new NXPRecommendedFriendListActivity$2$1(this));
    }
}
