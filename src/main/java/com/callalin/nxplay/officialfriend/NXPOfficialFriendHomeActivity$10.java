package com.callalin.nxplay.officialfriend;

import android.view.View;

import com.callalin.nxplay.feed.model.NXPFeedContentListSet;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * The answer of an official friend home's feed page ("/svc/getFeedList.nx"). A first page
 * (objectCutID "0") replaces the list, a later one is added to it; the next page's cut ID and
 * whether it exists are kept. A first page without posts shows the "no content" row, a failed
 * first page the error row with its retry; a failed later page only ends the "more" progress.
 * Either answer closes the home's loading dialog.
 */
public final class NXPOfficialFriendHomeActivity$10 implements NXRetrofitAPI.NXAPIListener {
    public final NXPOfficialFriendHomeActivity activity;
    public final boolean pullToRefresh;
    public final String objectCutID;

    public NXPOfficialFriendHomeActivity$10(NXPOfficialFriendHomeActivity activity, boolean pullToRefresh, String objectCutID) {
        this.activity = activity;
        this.pullToRefresh = pullToRefresh;
        this.objectCutID = objectCutID;
    }

    private void endRefresh() {
        if (pullToRefresh && activity.mSwipeRefreshLayout != null) {
            activity.mSwipeRefreshLayout.setRefreshing(false);
            if (activity.mSwipeRefreshOverlay != null) {
                activity.mSwipeRefreshOverlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onComplete(NXPAPIResult apiResult) {
        activity.dismissLoadingDialog();
        endRefresh();
        NXPFeedContentListSet data = (NXPFeedContentListSet) apiResult;
        if (data == null || activity.mAdapter == null) {
            return;
        }
        boolean firstPage = "0".equals(objectCutID);
        if (activity.mFeedData == null) {
            activity.mFeedData = new java.util.ArrayList();
        }
        if (firstPage) {
            activity.mFeedData.clear();
        }
        NXPOfficialFriendHomeFeedListAdapter adapter = activity.mAdapter;
        if (data.objectContents != null && data.objectContents.size() > 0) {
            activity.mHasMoreData = data.hasMore;
            activity.mObjectCutID = data.objectCutID;
            activity.mFeedData.addAll(data.objectContents);
            adapter.mFeedData = activity.mFeedData;
            adapter.mType = 0;
            activity.mListMyFeed.setContentType(0);
        } else {
            activity.mHasMoreData = false;
            if (firstPage) {
                activity.mObjectCutID = "0";
                adapter.mFeedData = activity.mFeedData;
                adapter.mType = -1;
                activity.mListMyFeed.setContentType(-1);
            }
        }
        activity.mListMyFeed.setMoreDataLoadEnd();
        activity.mListMyFeed.setMoreDataProgressVisible(activity.mHasMoreData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(int errorCode, String errorText, NXPAPIResult apiResult, Exception e) {
        activity.dismissLoadingDialog();
        endRefresh();
        activity.mHasMoreData = false;
        if (activity.mListMyFeed != null) {
            activity.mListMyFeed.setMoreDataLoadEnd();
            activity.mListMyFeed.setMoreDataProgressVisible(false);
        }
        if ("0".equals(objectCutID) && activity.mAdapter != null) {
            activity.mAdapter.mType = 3;
            activity.mListMyFeed.setContentType(3);
            activity.mAdapter.notifyDataSetChanged();
        }
    }
}
