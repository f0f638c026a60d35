/*
 * Handles the reply to one feed page request sent by NXPGameTabFragment.requestMoreFeedListData,
 * which creates a new listener holding the fragment for each call. onComplete copies the server's
 * hasMore flag and next cursor (objectCutID) into the fragment and appends any returned rows to
 * the adapter's mDataContainer. When no rows come back, it picks a view type from whether rows are
 * already shown and from the friend count. onError picks an error view only while the cursor is
 * still "0", meaning no page has loaded; otherwise it shows an alert. Every error and every
 * non-null reply end the list's load-more state.
 */
package com.callalin.nxplay.main;

import com.callalin.nxplay.feed.model.NXPFeedContentListEntity;
import com.callalin.nxplay.feed.model.NXPFeedContentListSet;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendMainFeedListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state of its own; every field it writes lives on the owning fragment.
 */
public final class NXPGameTabFeedLoadMoreListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPGameTabFragment owner;

    public NXPGameTabFeedLoadMoreListener(NXPGameTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(NXPAPIResult apiResult) {
        // The cast relies on the request having been built with NXPFeedContentListSet.class; a
        // null reply leaves the fragment untouched, including its load-more state.
        NXPFeedContentListSet data = (NXPFeedContentListSet) apiResult;
        if (data != null) {
            boolean hasMore = data.hasMore;
            NXPGameTabFragment owner = this.owner;
            owner.mHasMoreData = hasMore;
            // The stored cursor is what the next requestMoreFeedListData sends, so each page
            // follows on from the one just received.
            owner.mObjectCutID = data.objectCutID;


            List<NXPFeedContentListEntity> list = data.objectContents;

            // 피드 리스트
            if (list != null && list.size() > 0) {
                // Type 0 is the normal feed view; new rows are appended after earlier pages and
                // never replace them.
                NXPOfficialFriendMainFeedListAdapter nxPFeedListAdapter = owner.mNXPFeedListAdapter;
                nxPFeedListAdapter.mType = 0;
                List<NXPFeedContentListEntity> objectFeedList = data.objectContents;
                ArrayList dataContainer = nxPFeedListAdapter.mDataContainer;
                if (objectFeedList != null && objectFeedList.size() > 0) {
                    dataContainer.addAll(objectFeedList);
                    nxPFeedListAdapter.notifyDataSetChanged();
                }
                owner.mListMyFeed.setMoreDataLoadEnd();
                // The progress footer stays visible only while the server reports more pages.
                owner.mListMyFeed.setMoreDataProgressVisible(owner.mHasMoreData);
            } else if (!owner.mNXPFeedListAdapter.mDataContainer.isEmpty()) {
                // An empty page after earlier rows only ends paging and keeps the loaded rows on
                // screen.
                owner.mListMyFeed.setMoreDataLoadEnd();
                owner.mListMyFeed.setMoreDataProgressVisible(owner.mHasMoreData);
            } else if (data.userNxpFriendCount == 0) {
                // 친구등록 뷰
                owner.mHasMoreData = false;
                // With no rows at all and no friends, the cursor resets to "0" and type 1 is set
                // on both adapter and list; swipe refresh is re-enabled so the user can reload.
                owner.mObjectCutID = "0";
                NXPOfficialFriendMainFeedListAdapter nxPFeedListAdapter = owner.mNXPFeedListAdapter;
                nxPFeedListAdapter.mType = 1;
                nxPFeedListAdapter.notifyDataSetChanged();
                owner.mListMyFeed.setMoreDataLoadEnd();
                owner.mListMyFeed.setContentType(1);
                owner.mSwipeRefreshLayout.setEnabled(true);
            } else {
                // 내용이 없습니다. 뷰
                owner.mHasMoreData = false;
                // Friends exist but nothing came back: same reset, with type -1 on both adapter
                // and list.
                owner.mObjectCutID = "0";
                NXPOfficialFriendMainFeedListAdapter nxPFeedListAdapter = owner.mNXPFeedListAdapter;
                nxPFeedListAdapter.mType = -1;
                nxPFeedListAdapter.notifyDataSetChanged();
                owner.mListMyFeed.setMoreDataLoadEnd();
                owner.mListMyFeed.setContentType(-1);
                owner.mSwipeRefreshLayout.setEnabled(true);
            }
        }
    }

    @Override
    public final void onError(int errorCode, String errorText, NXPAPIResult result, Exception ex) {
        NXPGameTabFragment owner = this.owner;
        // A cursor of "0" means no page has loaded, so the error replaces the empty list with a
        // view instead of an alert over rows. Example: code -9 with cursor "0" sets type 4 and
        // shows no dialog; the same code with any other cursor shows the alert.
        if (owner.mObjectCutID.equals("0")) {
            owner.mNXPFeedListAdapter.mType = 3;
            owner.mListMyFeed.setContentType(3);
            // NXPAPI_ERROR keeps view 3 and shows no dialog.
            if (errorCode == NXRetrofitAPI.NXPAPI_ERROR) {
                owner.mNXPFeedListAdapter.mType = 3;
            } else if (errorCode != -29 && errorCode != -26) {
                // Codes -97 and -9, like -29 and -26, switch to view 4 silently; any other code
                // keeps view 3 and shows an alert.
                if (errorCode != -97 && errorCode != -9) {
                    owner.showErrorAlertMessage(errorCode, errorText, null, false);
                } else {
                    owner.mNXPFeedListAdapter.mType = 4;
                    owner.mListMyFeed.setContentType(4);
                }
            } else {
                owner.mNXPFeedListAdapter.mType = 4;
                owner.mListMyFeed.setContentType(4);
            }
        }
        else owner.showErrorAlertMessage(errorCode, errorText, null, false);
        owner.mListMyFeed.setMoreDataLoadEnd();
        // Both resets run after every error, whichever branch was taken above.
        owner.mListMyFeed.mScrollEnd = false;
    }
}
