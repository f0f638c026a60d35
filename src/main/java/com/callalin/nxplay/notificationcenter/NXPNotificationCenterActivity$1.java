package com.callalin.nxplay.notificationcenter;

import android.view.View;
import android.widget.AbsListView;

/**
 * Paging of the notification center: when the last row shows and more notifications exist, the next
 * page is asked once (mScrollEnd latches until the page arrives), with the footer's progress.
 */
public final class NXPNotificationCenterActivity$1 implements AbsListView.OnScrollListener {
    public final NXPNotificationCenterActivity activity;

    public NXPNotificationCenterActivity$1(NXPNotificationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && activity.mHasMoreData && !activity.mScrollEnd) {
            activity.mScrollEnd = true;
            if (activity.mFooterProgress != null) {
                activity.mFooterProgress.setVisibility(View.VISIBLE);
            }
            activity.getNotificationCenterList(false, false);
        }
    }
}
