package com.callalin.nxplay.feed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.callalin.nxplay.feed.model.NXPFeedCommentEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The comment post ("/svc/setFeedComment.nx"): the new comment joins the list, the count grows, the
 * field is cleared and the list shows the last comment. A failure shows the server's message and
 * keeps the typed text.
 */
public final class NXPFeedDetailActivity$8 implements NXRetrofitAPI.NXAPIListener<NXPFeedCommentEntity> {
    public final NXPFeedDetailActivity activity;

    public NXPFeedDetailActivity$8(NXPFeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(NXPFeedCommentEntity result) {
        activity.dismissLoadingDialog();
        activity.mCommentWriteText.setText("");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.mCommentWriteText.getWindowToken(), 0);
        }
        if (result != null && activity.mCommentList != null) {
            activity.mCommentList.add(result);
        }
        if (activity.mContentEntity != null) {
            activity.mContentEntity.commentCount++;
        }
        activity.mIsRefreshed = true;
        NXPFeedDetailActivity.initDataBind(activity);
        activity.setCommentScrollPosition(1);
    }

    @Override
    public void onError(int errorCode, String errorText, NXPFeedCommentEntity resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
