/*
 * Shows a paged list of authentication history entries from /easyauth/history.nx, with the account
 * ID from pref above it. onCreate gives the adapter the same list object as mItemList, so
 * appending to mItemList and notifying the adapter updates the screen. It then loads the first
 * page of up to 15 entries and logs a screen view. Paging uses a cursor: each non-empty response
 * stores historyCutId in mHistoryCutID, which the next request sends as cutId, and a zero cursor
 * or an empty page sets mHasMore to false. A scroll listener decides when another page is
 * requested, and the loading dialog is shown before each request and dismissed in onFinished.
 */
package com.callalin.nxplay.safetycenter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPBioAuthHistoryInfo;
import com.callalin.nxplay.entity.NXPBioAuthHistoryListResult;
import com.callalin.nxplay.entity.NXPErrorResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class NXPBioAuthHistoryActivity extends NXPActivity {
    /**
     * Paging cursor sent as cutId. It is 0 for the first request and after an empty page;
     * otherwise it holds the historyCutId of the last non-empty response.
     */
    public long mHistoryCutID;
    /**
     * True only when the last non-empty page came back with a nonzero cursor; the scroll listener
     * fetches another page only while it is true.
     */
    public boolean mHasMore;
    public LoadingDialog mLoadingDialog;
    /**
     * mViewForRestrictTouch is made visible while a scroll-triggered page request runs and is
     * hidden again on success or error.
     */
    public View mLayoutRctTitle, mViewForRestrictTouch;
    public NXPTextView mTextNexonID;
    public RecyclerView mListHistory;
    public NXPBioAuthHistoryListAdapter mBioAuthHistoryListAdapter;
    /**
     * The adapter's itemList is set to this same object, so rows are added here and then the
     * adapter is notified.
     */
    public ArrayList<NXPBioAuthHistoryInfo> mItemList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bioauth_history_layout);

        // Kept for the page requests, which check it for null before showing or dismissing it.
        mLoadingDialog = LoadingDialog.getDialog(this, 1);

        NXPCommonHeaderView headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        headerView.setText(getString(R.string.bioauth_history_activity_title));

        mLayoutRctTitle = findViewById(R.id.layoutRctTitle);
        mTextNexonID = (NXPTextView) findViewById(R.id.txtLoginID);
        mListHistory = (RecyclerView) findViewById(R.id.listHistory);
        mViewForRestrictTouch = findViewById(R.id.viewForRestrictTouch);

        mTextNexonID.setText(pref.getNexonComID());

        mItemList = new ArrayList<>();
        mBioAuthHistoryListAdapter = new NXPBioAuthHistoryListAdapter();
        mBioAuthHistoryListAdapter.mOnBioAuthHistoryListener = this;
        // This must follow the creation of mItemList. It replaces the empty list made by the
        // adapter's constructor, so both fields refer to one list.
        mBioAuthHistoryListAdapter.itemList = mItemList;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mListHistory.setLayoutManager(layoutManager);
        // The adapter keeps the layout manager so the scroll listener can read the item count and
        // the last visible position through it.
        mBioAuthHistoryListAdapter.mLinearLayoutManager = layoutManager;

        mListHistory.setAdapter(mBioAuthHistoryListAdapter);

        // Page size: it is sent as size and also used to tell whether the last page came back
        // full.
        final int historyPerPage = 15;

        mListHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Both counts are recomputed on every scroll. With visibleThreshold 1, the end is
                // reached when the last row shows: for example, 15 rows with last visible position
                // 14 gives 14 + 1 = 15 >= 15.
                mBioAuthHistoryListAdapter.totalItemCount = mBioAuthHistoryListAdapter.mLinearLayoutManager.getItemCount();
                mBioAuthHistoryListAdapter.visibleItemCount = mBioAuthHistoryListAdapter.mLinearLayoutManager.findLastVisibleItemPosition() + mBioAuthHistoryListAdapter.visibleThreshold;

                // Only downward scrolls can start a request.
                if (dy > 0) //check for scroll down
                {

                    if (mBioAuthHistoryListAdapter.isMoreLoading && mBioAuthHistoryListAdapter.visibleItemCount >= mBioAuthHistoryListAdapter.totalItemCount) {
                        // setProgressMore(false) removes the last element of the shared list and
                        // notifies that position.
                        mBioAuthHistoryListAdapter.setProgressMore(false);
                        mViewForRestrictTouch.setVisibility(View.GONE);

                        // A page is fetched only when the row count is a multiple of 15 (for
                        // example 30, meaning the last page was full) and the server reported
                        // more. At 37 rows the last page was partial, so nothing is fetched.
                        if ((mBioAuthHistoryListAdapter.totalItemCount % historyPerPage) == 0 && mHasMore == true) {
                            // An exception from showing the dialog is printed and the request
                            // still goes ahead.
                            try {
                                if(mLoadingDialog != null)
                                    mLoadingDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Blocks touches on the list while the page loads.
                            mViewForRestrictTouch.setVisibility(View.VISIBLE);

                            HashMap<String, Object> params = new HashMap<String, Object>();
                            // Sends the cursor stored from the previous response.
                            params.put("cutId", mHistoryCutID);
                            params.put("size", historyPerPage);

                            NXRetrofitAPI<NXPBioAuthHistoryListResult> apiProductList = new NXRetrofitAPI<>(NXPBioAuthHistoryActivity.this, NXPBioAuthHistoryListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                            apiProductList.request("/easyauth/history.nx", params, new NXRetrofitAPI.NXRetrofitCallback<NXPBioAuthHistoryListResult>() {
                                @Override
                                public void onSuccess(NXPBioAuthHistoryListResult body) {
                                    mViewForRestrictTouch.setVisibility(View.GONE);

                                    if (body != null) {
                                        if (!body.historyList.isEmpty()) {
                                            // The cursor is updated before the rows are appended.
                                            mHistoryCutID = body.historyCutId;
                                            if (!body.historyList.isEmpty()) {
                                                mItemList.addAll(body.historyList);
                                                // The adapter reads mItemList directly, so only the
                                                // notify call is needed to show the new rows.
                                                mBioAuthHistoryListAdapter.notifyDataSetChanged();
                                            }

                                            // A nonzero cursor means more pages exist; a zero
                                            // cursor stops further requests.
                                            if (mHistoryCutID != 0)
                                                mHasMore = true;
                                            else
                                                mHasMore = false;

                                        }else {
                                            // An empty page ends paging and resets the cursor.
                                            mHasMore = false;
                                            mHistoryCutID = 0;
                                        }
                                    }
                                }

                                @Override
                                public void onError(NXPErrorResult errorResult, Throwable t) {
                                    // On error only the touch blocker is lifted. mHasMore and the
                                    // cursor are kept, so a later scroll can request the same page
                                    // again.
                                    mViewForRestrictTouch.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFinished() {
                                    mBioAuthHistoryListAdapter.setProgressMore(false);
                                    if(mLoadingDialog != null)
                                        mLoadingDialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }
        });

        // The first load follows the same pattern: an exception from showing the dialog is printed
        // and does not stop the request.
        try {
            if(mLoadingDialog != null)
                mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewForRestrictTouch.setVisibility(View.GONE);

        // Resets the paging state so the first request starts at cursor 0 with an empty list.
        mHasMore = false;
        mHistoryCutID = 0;
        mBioAuthHistoryListAdapter.isMoreLoading = false;

        mItemList.clear();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cutId", mHistoryCutID);
        params.put("size", historyPerPage);

        NXRetrofitAPI<NXPBioAuthHistoryListResult> apiProductList = new NXRetrofitAPI<>(NXPBioAuthHistoryActivity.this, NXPBioAuthHistoryListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        apiProductList.request("/easyauth/history.nx", params, new NXRetrofitAPI.NXRetrofitCallback<NXPBioAuthHistoryListResult>() {
            @Override
            public void onSuccess(NXPBioAuthHistoryListResult body) {
                // Success is handled the same way as a scroll-triggered page.
                if (body != null) {
                    if (!body.historyList.isEmpty()) {
                        mHistoryCutID = body.historyCutId;
                        if (!body.historyList.isEmpty()) {
                            mItemList.addAll(body.historyList);
                            mBioAuthHistoryListAdapter.notifyDataSetChanged();
                        }

                        if (mHistoryCutID != 0)
                            mHasMore = true;
                        else
                            mHasMore = false;

                    }else {
                        mHasMore = false;
                        mHistoryCutID = 0;
                    }

                }
            }

            // A failed first load is ignored. The list stays empty, and only the dialog is
            // dismissed in onFinished.
            @Override
            public void onError(NXPErrorResult errorResult, Throwable t) {

            }

            @Override
            public void onFinished() {
                if(mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });

        // Logs a view of the BioAuthList screen.
        PlayLog playLog = new PlayLog((this));
        playLog.SendA2SViewLog("BioAuthList", null, null);
    }
}
