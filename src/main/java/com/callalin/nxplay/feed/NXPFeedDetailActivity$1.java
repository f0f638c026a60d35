package com.callalin.nxplay.feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh of the feed detail: the feed is asked again without the loading dialog.
 */
public final class NXPFeedDetailActivity$1 implements SwipeRefreshLayout.OnRefreshListener {
    public final NXPFeedDetailActivity activity;

    public NXPFeedDetailActivity$1(NXPFeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestFeedDataBind(true);
    }
}
