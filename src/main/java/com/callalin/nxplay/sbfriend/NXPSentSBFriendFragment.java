/*
 * Shows the friend requests the user has sent, loads them page by page from the sentlist endpoint,
 * and lets the user cancel a request or open the recipient's profile. onCreateView binds the
 * views, wires the swipe and retry controls, builds the adapter over mList, and then requests the
 * first page with cut_id 0. mList is the one list the adapter is built on: getList fills or clears
 * it, the cancel callback removes from it, and each change is followed by notifyDataSetChanged.
 * Three views take turns being shown: the request list, the empty layout and the
 * connection-failure layout. Returning from a profile with RESULT_OK reloads the first page.
 */
package com.callalin.nxplay.sbfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendFriendRequestInfo;
import com.callalin.nxplay.entity.NXPFriendMyFriendRequestSentListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NXPSentSBFriendFragment extends NXPFragment {

    private NXPSentSBFriendAdapter mAdapter;

    private View fragmentView;
    /**
     * Backing list for the adapter, created once in setList and then changed in place by getList
     * and the cancel callback, never replaced.
     */
    private List<NXPFriendFriendRequestInfo> mList;
    private RecyclerView sentSFriendRequestRecyclerView;
    /**
     * Shown when the first page fails to load, or when a cancel fails with
     * NXRetrofitAPI.NXPAPI_ERROR; btnRefreshConnection reloads page one from this state.
     */
    private ConstraintLayout manageFriendConnectionFailLayout;
    private LinearLayout noSentSFriendRequestLayout;
    private ImageView btnRefreshConnection;

    private NXPSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request code for the profile screen; onActivityResult matches it to decide whether to
     * reload.
     */
    private static int OPEN_PROFILE = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_sent_sfriend_request, container, false);
        initViews(fragmentView);
        setListener();
        setList();
        // cut_id 0 asks for the first page, and false means the loading dialog, not the swipe
        // spinner, is the indicator if the fragment is already marked visible.
        getList(0, false);
        return fragmentView;
    }

    /**
     * Written only by setUserVisibleHint. It starts false, so the first load from onCreateView
     * shows no dialog unless the visible hint arrived earlier.
     */
    private boolean currentlyShowing = false;

    /**
     * Records visibility for getList and sends a SocialFSending view log each time visible becomes
     * true.
     */
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        currentlyShowing = visible;
        if (visible){
            new PlayLog(mActivity).SendA2SViewLog("SocialFSending",null);
        }
    }

    /**
     * A swipe reload passes true, so the swipe spinner is the indicator and the callbacks stop it;
     * the retry button passes false, so the loading dialog is used instead.
     */
    private void setListener(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
        btnRefreshConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh(false);
            }
        });
    }

    /**
     * Always restarts from cut_id 0, which clears mList on success before the new rows are added.
     */
    public void refresh(boolean isSwipeRefresh){
        getList(0, isSwipeRefresh);
    }

    private LoadingDialog mLoadingDialog;

    private void initViews(View view){
        // Created once per view and shared by both requests; each callback dismisses it only if it
        // is showing.
        mLoadingDialog = LoadingDialog.getDialog(mActivity,false, 1);
        sentSFriendRequestRecyclerView = (RecyclerView)view.findViewById(R.id.sentSFriendRequestRecyclerView);
        noSentSFriendRequestLayout = (LinearLayout) view.findViewById(R.id.noSentSFriendRequestLayout);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        manageFriendConnectionFailLayout = view.findViewById(R.id.manageFriendConnectionFailLayout);
        btnRefreshConnection = view.findViewById(R.id.btnRefreshConnection);
    }
    /**
     * Must run after initViews, because it uses the bound views, and before getList, whose
     * callbacks write to mList and mAdapter.
     */
    private void setList(){
        mList = new ArrayList();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        sentSFriendRequestRecyclerView.setLayoutManager(mLayoutManager);

        noSentSFriendRequestLayout.setVisibility(View.GONE);
        sentSFriendRequestRecyclerView.setVisibility(View.VISIBLE);

        mAdapter = new NXPSentSBFriendAdapter(mActivity,mList);
        mAdapter.setItemViewOnClickListener(new NXPSentSBFriendAdapter.NXPSentSBFriendRequestOnClickListener() {
            @Override
            public void itemClick(final int pos) {
                try {
                    // Exceptions from showing or dismissing the dialog are only printed, so the
                    // request goes ahead either way.
                    if(mLoadingDialog != null && !mLoadingDialog.isShowing()) mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new PlayLog(mActivity).SendA2SClickLog("SocialFSending","SocialFSending_Cancel",null);
                Map<String, Object> params = new HashMap<>();
                final NXPFriendFriendRequestInfo item = mList.get(pos);
                params.put("friend_nexonsn", item.nexonsn);
                new NXRetrofitAPI<NXPAPIVoid>(mActivity, NXPAPIVoid.class,NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/ready/cancel.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                    @Override
                    public void onComplete(NXPAPIVoid result) {
                        try {
                            if(mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NXPUtil.sendNxFriendFlowLog(mActivity, "친구요청 취소", item.nexonsn, false);
                        // The item was captured when the row was tapped and is removed from the
                        // current mList if it is still there.
                        mList.remove(item);
                        mAdapter.notifyDataSetChanged();
                        // Sends the UPDATE_FRIEND_MANAGE_TABS broadcast after each successful
                        // cancel, before the empty check.
                        NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");
                        // Only the empty case changes the views; with rows left the list stays as
                        // it is. For example, cancelling the only row leaves size 0 and switches
                        // to the empty layout.
                        if (mList.size() == 0) {
                            noSentSFriendRequestLayout.setVisibility(View.VISIBLE);
                            sentSFriendRequestRecyclerView.setVisibility(View.GONE);
                            manageFriendConnectionFailLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errorcode, String message, NXPAPIVoid result, Exception e) {
                        try {
                            if(mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // For error 18002 the alert is shown, the REFRESH broadcast is sent and
                        // page one is reloaded, so the list is rebuilt from the server instead of
                        // the row being removed locally.
                        if (errorcode == 18002) {
                            showErrorAlertMessage(errorcode, message, null, false);
                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.REFRESH");
                            refresh(false);
                        } else if (errorcode == NXRetrofitAPI.NXPAPI_ERROR) {
                            // connection failure: show the retry layout
                            showErrorAlertMessage(errorcode, message, null, false);
                            manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                            noSentSFriendRequestLayout.setVisibility(View.GONE);
                            sentSFriendRequestRecyclerView.setVisibility(View.GONE);
                        } else {
                            showErrorAlertMessage(errorcode, message, null, false);
                        }
                    }
                });
            }
        });
        sentSFriendRequestRecyclerView.setAdapter(mAdapter);
    }

    /**
     * cut_id 0 loads the first page and replaces mList; any other value is the nexonsn of the last
     * loaded row and appends the next page. The dialog appears only for non-swipe loads while
     * currentlyShowing is true.
     */
    public void getList(long cut_id,final boolean isSwipeRefresh){
        try {
            if(!isSwipeRefresh && mLoadingDialog != null && currentlyShowing) mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cut_id", cut_id);

        new NXRetrofitAPI<NXPFriendMyFriendRequestSentListResult>(mActivity,NXPFriendMyFriendRequestSentListResult.class,NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/ready/sentlist.nx", paramMap, new NXRetrofitAPI.NXAPIListener<NXPFriendMyFriendRequestSentListResult>() {
            @Override
            public void onComplete(NXPFriendMyFriendRequestSentListResult result) {
                if(isSwipeRefresh) swipeRefreshLayout.setRefreshing(false);
                try {
                    if(mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing only for the first page keeps earlier pages while paging. For example,
                // with 20 rows loaded and cut_id set to the 20th row's nexonsn, the next page's
                // rows become positions 20 onward.
                if (cut_id == 0) {
                    mList.clear();
                }

                if (result.ready_list != null && result.ready_list.size() > 0) {
                    mList.addAll(result.ready_list);
                    sentSFriendRequestRecyclerView.setVisibility(View.VISIBLE);
                    noSentSFriendRequestLayout.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.GONE);
                    // The adapter is notified right away, in the same message as the change to
                    // mList.
                    mAdapter.notifyDataSetChanged();

                    // Installed again on each non-empty page. It reads mList at click time,
                    // ignores positions past its size, and opens the profile for a result with
                    // OPEN_PROFILE.
                    mAdapter.setSentSBFriendProfileOnClickListener(new NXPSentSBFriendAdapter.NXPSentSBFriendRequestProfileOnClickListener() {
                        @Override
                        public void itemClick(int pos) {
                            if (pos < mList.size()) {
                                try {
                                    Intent intent = new Intent(mActivity, NXPFriendProfileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("friend_nexonsn", mList.get(pos).nexonsn);
                                    startActivityForResult(intent, OPEN_PROFILE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new PlayLog(mActivity).SendA2SClickLog("SocialFSending","SocialFSending_Profile",null);
                            }
                        }
                    });

                } else {
                    mAdapter.notifyDataSetChanged();
                    noSentSFriendRequestLayout.setVisibility(View.VISIBLE);
                    sentSFriendRequestRecyclerView.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.GONE);
                }

                // The server's has_more sets the adapter's hasMore flag, and the last-item
                // listener that requests the next page is installed only when it is true.
                if (result.has_more) {
                    mAdapter.hasMore = true;
                    mAdapter.setItemViewVisibleListener(new NXPSentSBFriendAdapter.NXPSentSBFriendRequestItemViewVisibleListener() {
                        @Override
                        public void onVisibleLastItem() {
                            // next page starts after the last loaded item
                            getList(mList.get(mList.size()-1).nexonsn,false);
                        }
                    });
                } else {
                    mAdapter.hasMore = false;
                }
            }

            @Override
            public void onError(int errorcode, String message, NXPFriendMyFriendRequestSentListResult result, Exception e) {
                if(isSwipeRefresh) swipeRefreshLayout.setRefreshing(false);
                try {
                    if(mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A failed first page swaps the screen for the connection-failure layout. A failed
                // later page keeps the loaded rows, shows the alert and asks the adapter to hide
                // its load progress.
                if (cut_id == 0) {
                    manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                    noSentSFriendRequestLayout.setVisibility(View.GONE);
                    sentSFriendRequestRecyclerView.setVisibility(View.GONE);
                } else {
                    showErrorAlertMessage(errorcode, message, null, false);
                    mAdapter.hideLoadProgress();
                }
            }
        });
    }

    /**
     * Only a RESULT_OK return from the profile opened with OPEN_PROFILE reloads page one; any
     * other result leaves the list as it is.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_PROFILE && resultCode == Activity.RESULT_OK) {
            refresh(false);
        }
    }
}
