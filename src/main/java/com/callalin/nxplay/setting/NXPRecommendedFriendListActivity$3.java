package com.callalin.nxplay.setting;

import com.callalin.nxplay.entity.NXPRecommendCountInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The number of friends the user recommended ("/playlock/getRecommendedCount.nx"), shown on the
 * invitation screen; a failure leaves the count as it is.
 */
public final class NXPRecommendedFriendListActivity$3 implements NXRetrofitAPI.NXAPIListener<NXPRecommendCountInfo> {
    public final NXPRecommendedFriendListActivity activity;

    public NXPRecommendedFriendListActivity$3(NXPRecommendedFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPRecommendCountInfo result) {
        activity.tv_RecommendFriendCount.setText(String.valueOf(result.recommendedCount));
    }

    @Override
    public void onError(int errorCode, String errorText, NXPRecommendCountInfo resultInstance, Exception exception) {
        exception.printStackTrace();
    }
}
