package com.callalin.nxplay.feed;

import java.util.ArrayList;

import com.callalin.nxplay.feed.model.NXPFeedContentEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The feed read ("/svc/getFeedInfo.nx"): the content and its comments (requestCommentList) are
 * bound to the screen; a refresh ends the pull-to-refresh spinner, a first load the loading dialog. A failure shows the server's message
 * and closes the screen on a first load (there is nothing to show).
 */
public final class NXPFeedDetailActivity$2 implements NXRetrofitAPI.NXAPIListener<NXPFeedContentEntity> {
    public final NXPFeedDetailActivity activity;
    public final boolean isRefresh;

    public NXPFeedDetailActivity$2(NXPFeedDetailActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onComplete(NXPFeedContentEntity result) {
        finishLoading(activity);
        activity.mContentEntity = result;
        activity.mCommentList = new ArrayList();
        activity.mCommentObjectCutID = "";
        activity.requestCommentList();
    }

    @Override
    public void onError(int errorCode, String errorText, NXPFeedContentEntity resultInstance, Exception exception) {
        finishLoading(activity);
        activity.showErrorAlertMessage(errorCode, errorText, null, !isRefresh);
    }

    private void finishLoading(NXPFeedDetailActivity activity) {
        if (isRefresh) {
            activity.mSwipeRefreshLayout.setRefreshing(false);
        } else {
            activity.dismissLoadingDialog();
        }
    }
}
