/*
 * Shows a paged list of blocked users, lets the user unblock an entry or open its profile, and
 * keeps the list, empty-state and connection-failure panels in step with each server response.
 * onCreateView binds the views, wires the refresh controls and builds the adapter over the shared
 * mList. It then loads the first page through getList with a cut id of 0. Each later page is
 * requested when the adapter reports its last item visible, passing the last entry's nexonsn as
 * the cut id. Unblocking calls the cancel endpoint, confirms with a dialog, removes the entry
 * locally, broadcasts a tab update and then fetches that person's profile so the local friend
 * database can be updated.
 */
package com.callalin.nxplay.sbfriend;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendBlockedFriendsListResult;
import com.callalin.nxplay.entity.NXPFriendFriendsBlockInfo;
import com.callalin.nxplay.entity.NXPFriendOthersProfileResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPBlockedSBFriendListFragment extends NXPFragment {

    private View fragmentView;
    private RecyclerView blockedSFriendRecyclerView;
    private LinearLayout noBlockedSFriendLayout;
    private NXPBlockedSBFriendAdapter mAdapter;
    /**
     * Raw list whose elements are cast to NXPFriendFriendsBlockInfo wherever they are read. The
     * adapter holds this same instance, so it is only changed in place (clear, addAll, remove),
     * and each change is followed by notifyDataSetChanged.
     */
    private List mList;
    private LoadingDialog mLoadingDialog;
    private NXPSwipeRefreshLayout swipeRefreshLayout;
    private ConstraintLayout manageFriendConnectionFailLayout;
    private ImageView btnRefreshConnection;
    /**
     * Written only by setUserVisibleHint. getList shows the loading dialog for non-swipe loads
     * only while this is true, so the first load of a tab that is not on screen runs without a
     * dialog.
     */
    private boolean currentlyShowing = false;
    /**
     * Request code for the profile screen, matched again in onActivityResult to trigger a reload.
     */
    private static int OPEN_PROFILE = 100;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_blocked_sfriend_list, container, false);
        mLoadingDialog = LoadingDialog.getDialog(mActivity, false, 1);

        // Order matters: setListener and setList use the view fields set by initViews, and
        // getList's callbacks use the mList and mAdapter created by setList.
        initViews(fragmentView);
        setListener();
        setList();
        getList(0, false);
        return fragmentView;
    }

    private void setListener() {
        // A swipe passes true, so getList skips the loading dialog and its callbacks stop the
        // swipe spinner. The retry button passes false, so the dialog is used instead.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh(true);
                    }
                }
        );
        btnRefreshConnection.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh(false);
                    }
                }
        );
    }

    /**
     * Always restarts from the first page (cut id 0), so on success mList is cleared and rebuilt
     * rather than appended to.
     */
    public void refresh(boolean refreshSwipe){
        getList(0, refreshSwipe);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        currentlyShowing = isVisibleToUser;

        // The view log is sent only when the fragment becomes visible, not when it is hidden.
        if(isVisibleToUser)
            new PlayLog(mActivity).SendA2SViewLog("SocialFBlocklist",null);
    }


    private void initViews(View rootView){
        mLoadingDialog = LoadingDialog.getDialog(mActivity, false, 1);
        blockedSFriendRecyclerView = rootView.findViewById(R.id.blockedSFriendRecyclerView);
        noBlockedSFriendLayout = rootView.findViewById(R.id.noBlockedSFriendLayout);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        manageFriendConnectionFailLayout = rootView.findViewById(R.id.manageFriendConnectionFailLayout);
        btnRefreshConnection = rootView.findViewById(R.id.btnRefreshConnection);
    }

    private void setList() {
        // This instance is handed to the adapter below; reassigning mList later would leave the
        // adapter showing a stale list.
        mList = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        blockedSFriendRecyclerView.setLayoutManager(mLayoutManager);

        // The list is shown and the empty state hidden until the first response decides which
        // panel to display.
        blockedSFriendRecyclerView.setVisibility(View.VISIBLE);
        noBlockedSFriendLayout.setVisibility(View.GONE);

        mAdapter = new NXPBlockedSBFriendAdapter(mActivity,mList);
        // A tap on an item's action starts the unblock flow for that position.
        mAdapter.setItemViewOnClickListener(new NXPBlockedSBFriendAdapter.NXPBlockedSBFriendOnClickListener() {
            @Override
            public void itemClick(final int pos) {

                // If showing the dialog throws, the error is only printed, and the unblock request
                // is still sent.
                try {
                    if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                        mLoadingDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new PlayLog(mActivity).SendA2SClickLog("SocialFBlocklist","SocialFBlocklist_Unblock",null);
                // The nexonsn is captured at tap time because the list can change before the
                // callbacks run. Removal later searches by this id, not by pos.
                final long nexonsn = ((NXPFriendFriendsBlockInfo)mList.get(pos)).nexonsn;

                HashMap<String, Object> params = new HashMap<>();
                params.put("friend_nexonsn",nexonsn);

                NXRetrofitAPI<NXPAPIVoid> unBlockedFriendItemAPI = new NXRetrofitAPI<NXPAPIVoid>(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                unBlockedFriendItemAPI.request("/friend/v1/block/cancel.nx",params,new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {

                    @Override
                    public void onError(int errorCode, String message, NXPAPIVoid nxpApiResult, Exception e) {

                        try {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // On failure the entry stays in mList and the list view is left unchanged.
                        showErrorAlertMessage(errorCode, message, null, false);
                    }

                    @Override
                    public void onComplete(NXPAPIVoid result) {


                        try {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The local list is changed only after the user confirms the success
                        // dialog, not when the response arrives.
                        try{
                            NXPAlertDialog alertDialog = new NXPAlertDialog(mActivity);
                            alertDialog.setMessage(getString(R.string.friend_unblock_success));
                            alertDialog.setConfirmButton(getResources().getString(R.string.confirm_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            dialog.dismiss();

                                            // Linear search that removes only the first entry with
                                            // a matching nexonsn. For example, with [A, B, C],
                                            // unblocking B removes index 1 and leaves [A, C]. If a
                                            // reload has already dropped the entry, nothing is
                                            // removed.
                                            for (int k = 0; k < mList.size(); k++) {
                                                if (((NXPFriendFriendsBlockInfo) mList.get(k)).nexonsn == nexonsn) {
                                                    mList.remove(k);
                                                    break;
                                                }
                                            }

                                            mAdapter.notifyDataSetChanged();

                                            // Broadcast so other components listening for this
                                            // action can refresh after the block list shrinks.
                                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");
                                            // Removing the last entry switches to the empty-state
                                            // panel. The failure panel is hidden in both branches.
                                            if (mList.size() == 0) {
                                                noBlockedSFriendLayout.setVisibility(View.VISIBLE);
                                                blockedSFriendRecyclerView.setVisibility(View.GONE);
                                                manageFriendConnectionFailLayout.setVisibility(View.GONE);
                                            } else {
                                                blockedSFriendRecyclerView.setVisibility(View.VISIBLE);
                                                noBlockedSFriendLayout.setVisibility(View.GONE);
                                                manageFriendConnectionFailLayout.setVisibility(View.GONE);
                                            }

                                            // The profile fetch runs only after the dialog is
                                            // confirmed, so it is skipped if the dialog fails to
                                            // show.
                                            getFriendProfile(nexonsn);
                                        }
                                    });
                            alertDialog.show();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        blockedSFriendRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Looks up the unblocked person's profile. If the server reports the relation as FRIEND, it
     * syncs that profile into the local friend database, and in every successful case it sends a
     * flow log.
     */
    private void getFriendProfile(final long nexonsn)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);

        NXRetrofitAPI<NXPFriendOthersProfileResult> profileAPI = new NXRetrofitAPI<NXPFriendOthersProfileResult>(mActivity, NXPFriendOthersProfileResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        profileAPI.request("/friend/v1/profile.nx", params, new NXRetrofitAPI.NXAPIListener<NXPFriendOthersProfileResult>() {


            @Override
            public void onError(int errorCode, String message, NXPFriendOthersProfileResult nxpFriendOthersProfileResult, Exception e) {
                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                showErrorAlertMessage(errorCode, message, null, true);
            }

            @Override
            public void onComplete(NXPFriendOthersProfileResult result) {

                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the FRIEND relation writes the returned profile to the local database and
                // broadcasts a database refresh. Any other relation skips both.
                if(result.relation.equals("FRIEND"))
                {
                    NXPSBFriendDBUtils.deleteOrInsertSBFriend(mActivity, result.profile);
                    NXPUtil.sendNXPBroadCast(mActivity,"com.callalin.nxplay.sbfriend.DB_REFRESH");
                }

                // Sent on every successful lookup, whatever the relation, together with the
                // profile's favorites value.
                NXPUtil.sendNxFriendFlowLog(mActivity, "\ucc28\ub2e8\ud574\uc81c", nexonsn, result.profile.favorites);
            }
        });
    }

    /**
     * A last_id of 0 means the first page: on success the list is replaced, and on failure the
     * connection-failure panel is shown. Any other value is the cut id of the last loaded entry,
     * so results are appended.
     */
    public void getList(long last_id, final boolean isRefresh) {

        try {
            // The dialog is shown only for non-swipe loads while the fragment is visible; a swipe
            // shows its own spinner.
            if(!isRefresh && mLoadingDialog != null && currentlyShowing)
                mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cut_id", last_id);

        NXRetrofitAPI<NXPFriendBlockedFriendsListResult> mAPI = new NXRetrofitAPI<NXPFriendBlockedFriendsListResult>(mActivity, NXPFriendBlockedFriendsListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        mAPI.request("/friend/v1/block/list.nx", params, new NXRetrofitAPI.NXAPIListener<NXPFriendBlockedFriendsListResult>() {


            @Override
            public void onError(int errorCode, String message, NXPFriendBlockedFriendsListResult nxpFriendBlockFriendListResult, Exception e) {
                // Stops the swipe spinner only when this load came from a swipe; otherwise no
                // spinner was started.
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // A first-page failure replaces the whole view with the retry panel. A later-page
                // failure keeps the loaded items, shows an alert and hides the adapter's load-more
                // progress.
                if (last_id == 0) {

                    manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                    noBlockedSFriendLayout.setVisibility(View.GONE);
                    blockedSFriendRecyclerView.setVisibility(View.GONE);

                } else {
                    showErrorAlertMessage(errorCode, message, null, false);
                    mAdapter.hideLoadProgress();
                }
            }

            @Override
            public void onComplete(NXPFriendBlockedFriendsListResult result) {

                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clearing only on the first page lets later pages append after the entries
                // already loaded.
                if (last_id == 0) {
                    mList.clear();
                }

                // A null or empty block_list shows the empty-state panel instead of the list.
                if (result.block_list != null && result.block_list.size() > 0) {

                    mList.addAll(result.block_list);
                    // notifyDataSetChanged is posted to the RecyclerView's queue. This keeps it
                    // from running while the RecyclerView is laying out, which can be the case
                    // when this load was started from the last-item callback during binding.
                    blockedSFriendRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    // Installed again on every successful page, replacing the previous listener.
                    // It reads mList at tap time, so it always sees the current entries.
                    mAdapter.setBlockedSBFriendProfileOnClickListener(new NXPBlockedSBFriendAdapter.NXPBlockedSBFriendProfileOnClickListener() {
                        @Override
                        public void itemClick(int pos) {
                            // The bound check covers taps on a position that no longer exists
                            // after an unblock or reload has shrunk the list.
                            if (pos < mList.size()) {
                                try {
                                    Intent profileIntent = new Intent(mActivity, NXPFriendProfileActivity.class);
                                    // CLEAR_TOP means that if a profile activity is already in the
                                    // back stack, the activities above it are cleared before it is
                                    // shown.
                                    profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    profileIntent.putExtra("friend_nexonsn", ((NXPFriendFriendsBlockInfo) mList.get(pos)).nexonsn);
                                    startActivityForResult(profileIntent, OPEN_PROFILE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new PlayLog(mActivity).SendA2SClickLog("SocialFBlocklist","SocialFBlocklist_Profile",null);
                            }
                        }
                    });
                    noBlockedSFriendLayout.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.GONE);
                    blockedSFriendRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    noBlockedSFriendLayout.setVisibility(View.VISIBLE);
                    manageFriendConnectionFailLayout.setVisibility(View.GONE);
                    blockedSFriendRecyclerView.setVisibility(View.GONE);
                }

                // For example, if page one ends with nexonsn 5012 and has_more is true, reaching
                // the last item calls getList(5012, false), and the results are appended after
                // 5012.
                if (result.has_more) {

                    mAdapter.hasMore = true;
                    mAdapter.setBlockedSBFriendItemViewVisibleListener(new NXPBlockedSBFriendAdapter.NXPBlockedSBFriendItemViewVisibleListener() {
                        @Override
                        public void onVisibleLastItem() {
                            // the next page is requested with the last loaded entry's nexonsn as cut_id
                            getList(((NXPFriendFriendsBlockInfo) mList.get(mList.size() - 1)).nexonsn, false);
                        }
                    });
                } else {
                    // Lets the adapter know no further page exists; the last-item listener from an
                    // earlier page is not removed here.
                    mAdapter.hasMore = false;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the profile screen reloads the list from the first page,
        // with the loading dialog rather than the swipe spinner.
        if(requestCode == OPEN_PROFILE && resultCode == Activity.RESULT_OK)
        {
            refresh(false);
        }
    }
}
