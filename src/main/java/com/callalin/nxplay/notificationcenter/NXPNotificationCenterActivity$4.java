/*
 * Handles the response to one notification-center list request and updates the activity's views
 * and paging state through its public fields. The activity creates one per
 * getNotificationCenterList call, passing whether progress was shown and whether the list should
 * jump back to the top. On failure the list and empty views give way to the refresh layout. On
 * success it installs a single header, builds the adapter on first use, records the paging cursor
 * and appends the received page.
 */
package com.callalin.nxplay.notificationcenter;

import android.text.TextUtils;
import android.view.View;

import com.fsn.cauly.Y.y0$a;
import com.callalin.nxplay.allgame.NXPAllGameAdapter;
import com.callalin.nxplay.entity.NXPNotificationCenterListInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;

public final class NXPNotificationCenterActivity$4 implements NXRetrofitAPI.NXAPIListener {
    public final NXPNotificationCenterActivity notificationCenterActivity;
    /**
     * True for a refresh; after a successful load the list is scrolled back to its first row.
     */
    public final boolean isRefresh;
    /**
     * True when this request showed the progress layout; only such requests hide it again and save
     * the newest push ID.
     */
    public final boolean isShowProgress;

    public NXPNotificationCenterActivity$4(NXPNotificationCenterActivity notificationCenterActivity, boolean isShowProgress, boolean isRefresh) {
        this.notificationCenterActivity = notificationCenterActivity;
        this.isShowProgress = isShowProgress;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onError(int httpStatus, String errCode, NXPAPIResult nxpApiResult, Exception exception) {
        // Only a request that showed progress stops the loading animation, and only if it is still
        // running.
        if (this.isShowProgress) {
            this.notificationCenterActivity.mProgressLayout.setVisibility(View.GONE);
            if (this.notificationCenterActivity.mAnimationDrawable != null && this.notificationCenterActivity.mAnimationDrawable.isRunning()) {
                this.notificationCenterActivity.mAnimationDrawable.stop();
            }
        }
        this.notificationCenterActivity.mNotificationCenterListView.setVisibility(View.GONE);
        this.notificationCenterActivity.mEmptyLayout.setVisibility(View.GONE);
        this.notificationCenterActivity.mRefreshLayout.setVisibility(View.VISIBLE);
        // A status of NXPAPI_ERROR suppresses the alert, but the refresh layout is still shown.
        if (httpStatus != NXRetrofitAPI.NXPAPI_ERROR) {
            this.notificationCenterActivity.showErrorAlertMessage(httpStatus, errCode, null, true);
            this.notificationCenterActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onComplete(NXPAPIResult result) {
        NXPNotificationCenterListInfo nxPlayParser = (NXPNotificationCenterListInfo) result;
        // This is set before the null check, so a null result still counts as a successful load
        // and shows the empty layout.
        this.notificationCenterActivity.isListViewSucc = true;
        if (this.isShowProgress) {
            this.notificationCenterActivity.mProgressLayout.setVisibility(View.GONE);
            if (this.notificationCenterActivity.mAnimationDrawable != null && this.notificationCenterActivity.mAnimationDrawable.isRunning()) {
                this.notificationCenterActivity.mAnimationDrawable.stop();
            }
        }
        this.notificationCenterActivity.mNotificationCenterListView.setVisibility(View.VISIBLE);
        this.notificationCenterActivity.mEmptyLayout.setVisibility(View.GONE);
        this.notificationCenterActivity.mRefreshLayout.setVisibility(View.GONE);
        if (nxPlayParser == null) {
            this.notificationCenterActivity.mNotificationCenterListView.setVisibility(View.GONE);
            this.notificationCenterActivity.mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Each non-null response clears mScrollEnd and replaces mHasMoreData with the server's
        // hasMore.
        this.notificationCenterActivity.mScrollEnd = false;
        this.notificationCenterActivity.mHasMoreData = nxPlayParser.hasMore;
        if (nxPlayParser.notice != null && nxPlayParser.notice.length() > 0) {
            // Headers are added only while the list has none, so the notice text and its click
            // target come from the first response that carries a notice, and later pages leave the
            // header unchanged. Without a notice, the none-tip view takes the header slot instead.
            if (this.notificationCenterActivity.mNotificationCenterListView.getHeaderViewsCount() == 0) {
                this.notificationCenterActivity.mNotificationCenterListView.addHeaderView(this.notificationCenterActivity.mHeaderView);
                final String landingUrl = nxPlayParser.landingURL;
                this.notificationCenterActivity.mTipTitle.setText(nxPlayParser.notice);
                // The header becomes clickable only when the landing URL is non-empty.
                if (!TextUtils.isEmpty(landingUrl)) {
                    this.notificationCenterActivity.mHeaderView.setOnClickListener(new y0$a(this, landingUrl, 9));
                }
            }
        } else if (this.notificationCenterActivity.mNotificationCenterListView.getHeaderViewsCount() == 0) {
            this.notificationCenterActivity.mNotificationCenterListView.addHeaderView(this.notificationCenterActivity.mNoneTipView);
        }
        // The adapter is built once, with an empty list, and is reused for every later page.
        if (this.notificationCenterActivity.mNotificationCenterAdapter == null) {
            NXPAllGameAdapter adapter = new NXPAllGameAdapter();
            adapter.mContext = this.notificationCenterActivity;
            adapter.mAllGameList = new ArrayList<>();
            this.notificationCenterActivity.mNotificationCenterAdapter = adapter;
            adapter.mOnViewItemClickListener = this.notificationCenterActivity.mItemViewOnClickListener;
            this.notificationCenterActivity.mNotificationCenterListView.setAdapter(adapter);
        }
        if (nxPlayParser.pushHistories != null && nxPlayParser.pushHistories.size() > 0) {
            // Only loads that showed progress save the first item's ID under
            // "notificationCenterLastPushID".
            if (this.isShowProgress) {
                this.notificationCenterActivity.pref.getEditor().putLong("notificationCenterLastPushID", nxPlayParser.pushHistories.get(0).id).commit();
            }
            // The last item's ID becomes the next request's cutId; for a page whose IDs run from
            // 120 down to 101, 120 is saved as the last push ID and 101 is sent next.
            this.notificationCenterActivity.mNotificationCutID = nxPlayParser.pushHistories.get(nxPlayParser.pushHistories.size() - 1).id;
            // The footer is added once, and only while the server reports more data.
            if (this.notificationCenterActivity.mHasMoreData && this.notificationCenterActivity.mNotificationCenterListView.getFooterViewsCount() == 0) {
                this.notificationCenterActivity.mNotificationCenterListView.addFooterView(this.notificationCenterActivity.mFooterView);
            }
        } else {
            // A missing or empty page shows the empty layout alongside the list made visible
            // above.
            this.notificationCenterActivity.mEmptyLayout.setVisibility(View.VISIBLE);
        }
        this.notificationCenterActivity.mFooterProgress.setVisibility(View.GONE);
        // Append the received page to the adapter's list.
        if (nxPlayParser.pushHistories != null && nxPlayParser.pushHistories.size() > 0) {
            ((ArrayList) this.notificationCenterActivity.mNotificationCenterAdapter.mAllGameList).addAll(nxPlayParser.pushHistories);
        }
        this.notificationCenterActivity.mNotificationCenterAdapter.notifyDataSetChanged();
        if (this.isRefresh) {
            this.notificationCenterActivity.mNotificationCenterListView.setSelection(0);
        }
    }
}
