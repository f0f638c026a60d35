package com.callalin.nxplay.feed;

import com.callalin.nxplay.feed.model.NXPFeedCommentEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The comment delete ("/svc/deleteFeedComment.nx"): the comment leaves the list and the count
 * drops. A failure shows the server's message.
 */
public final class NXPFeedDetailActivity$9 implements NXRetrofitAPI.NXAPIListener {
    public final NXPFeedDetailActivity activity;
    public final NXPFeedCommentEntity comment;

    public NXPFeedDetailActivity$9(NXPFeedDetailActivity activity, NXPFeedCommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        if (activity.mCommentList != null && activity.mCommentList.remove(comment) && activity.mContentEntity != null
                && activity.mContentEntity.commentCount > 0) {
            activity.mContentEntity.commentCount--;
        }
        activity.mIsRefreshed = true;
        NXPFeedDetailActivity.initDataBind(activity);
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAPIResult resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
