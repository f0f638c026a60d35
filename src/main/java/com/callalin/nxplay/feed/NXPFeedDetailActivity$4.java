package com.callalin.nxplay.feed;

import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;

/**
 * Clicks of the feed detail, by classId: 0 the writer's profile link (the official friend's home),
 * 1 the screen's buttons: send comment, more comments (scroll to the last one) and close.
 */
public final class NXPFeedDetailActivity$4 implements View.OnClickListener {
    public final NXPFeedDetailActivity this$0;
    public final int classId;

    public NXPFeedDetailActivity$4(NXPFeedDetailActivity activity, int classId) {
        this.this$0 = activity;
        this.classId = classId;
    }

    @Override
    public void onClick(View view) {
        NXPFeedDetailActivity activity = this$0;
        if (classId == 0) {
            if (activity.mContentEntity != null && activity.mContentEntity.playID != null) {
                NXPOfficialFriendUtil.goOfficialFriendHome(activity, activity.mContentEntity.playID);
            }
            return;
        }
        int id = view.getId();
        if (id == R.id.commentWriteButton) {
            NXPFeedDetailActivity.addComment(activity);
        } else if (id == R.id.commentMore) {
            activity.setCommentScrollPosition(1);
        } else if (id == R.id.buttonCloseView) {
            activity.NXPFinish();
        }
    }
}
