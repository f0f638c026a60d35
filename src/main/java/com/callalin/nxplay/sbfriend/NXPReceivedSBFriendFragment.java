/*
 * Shows the current user's received friend requests in a pull-to-refresh list, loading them page
 * by page from the server, and lets the user accept, reject or open a requester's profile. getList
 * fetches a page keyed by cut_id: 0 asks for the first page and clears mList, and later pages pass
 * the nexonsn of the last loaded entry. The accept and reject callbacks post the chosen request,
 * remove the matching entry from mList on success, and toggle among the list, the empty-state
 * layout and the connection-fail layout. After an accept succeeds, getFriendProfile stores the new
 * friend locally when the server reports the relation as FRIEND. The loading dialog is shown
 * before each call and dismissed in that call's callbacks, or in getFriendProfile for a successful
 * accept.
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
import com.callalin.nxplay.entity.NXPFriendFriendRequestInfo;
import com.callalin.nxplay.entity.NXPFriendOthersProfileResult;
import com.callalin.nxplay.entity.NXPFriendReceivedFriendRequestListsResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment for the received-requests tab; mActivity is inherited from NXPFragment, and the
 * manage-tab callbacks (updateTabs, setReceivedRequestBullet) run only when that activity is an
 * NXPSBFriendManageActivity.
 */
public class NXPReceivedSBFriendFragment extends NXPFragment {

    private View fragmentView;
    private RecyclerView receivedSfriendRequestRecyclerView;
    private NXPReceivedSBFriendAdapter mAdapter;
    /**
     * Raw list of NXPFriendFriendRequestInfo, cast on every read; it is created in setList, so it
     * is null until onCreateView has run, and it is the same object handed to the adapter, so each
     * change here is followed by notifyDataSetChanged.
     */
    private List mList;
    private LoadingDialog mLoadingDialog;
    private LinearLayout noReceivedSFriendRequestLayout;
    private ConstraintLayout manageFriendConnectionFailLayout;
    private NXPSwipeRefreshLayout swipeRefreshLayout;
    private ImageView btnRefreshConnection;
    /**
     * Set only by setUserVisibleHint; getList shows the loading dialog just when this is true, so
     * a load started while the tab is hidden runs without the dialog.
     */
    private boolean currentlyShowing = false;

    /**
     * Request code for the profile screen started from the list; onActivityResult matches on it to
     * decide whether to reload.
     */
    private static int OPEN_PROFILE = 100;

    /**
     * The loading dialog is built here and built again in initViews, so each new view gets its own
     * instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading dialog
        mLoadingDialog = LoadingDialog.getDialog(mActivity, false, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews fills the view fields that setListener and setList use, and
        // setList creates mList and mAdapter, which getList's callbacks read.
        fragmentView = inflater.inflate(R.layout.fragment_received_sfriend_request, container, false);
        initViews(fragmentView);
        setListener();
        setList();
        // The first load asks for page 0 with the dialog path (not swipe), so the dialog appears
        // only if the tab is already showing.
        getList(0, false);
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept so getList can decide whether the loading dialog may be shown.
        currentlyShowing = isVisibleToUser;
        // A view log is sent each time the tab becomes visible, not once per view creation.
        if (isVisibleToUser) {
            PlayLog playLog = new PlayLog(mActivity);
            playLog.SendA2SViewLog("SocialFWaiting", null);
        }
    }

    private void setListener() {
        // A swipe passes true, so getList skips the loading dialog (the swipe spinner already
        // shows progress) and stops the spinner in both callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });

        // The retry button sits on the connection-fail layout and reloads the first page with the
        // loading dialog.
        btnRefreshConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NXPReceivedSBFriendFragment.this.refresh(false);
            }
        });
    }

    /**
     * Always reloads from cut_id 0, which clears mList in getList's onComplete, so any pages
     * loaded earlier are dropped.
     */
    public void refresh(boolean isSwipeRefresh) {
        getList(0, isSwipeRefresh);
    }

    private void setList() {
        mList = new ArrayList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        receivedSfriendRequestRecyclerView.setLayoutManager(layoutManager);
        // Starts with the list visible and the empty-state hidden; the connection-fail layout is
        // left as inflated until a load result sets it.
        noReceivedSFriendRequestLayout.setVisibility(View.GONE);
        receivedSfriendRequestRecyclerView.setVisibility(View.VISIBLE);

        mAdapter = new NXPReceivedSBFriendAdapter(mActivity, mList);
        // The first listener posts to the accept endpoint and the second to the reject endpoint;
        // both read the clicked entry by adapter position.
        mAdapter.setItemViewOnClickListener(new NXPReceivedSBFriendAdapter.NXPReceivedSBFriendRequestOnClickListener() {
            @Override
            public void itemClick(final int position) {
                try {
                    // The isShowing check keeps a second tap from calling show on a dialog that is
                    // already up.
                    if (mLoadingDialog != null && !mLoadingDialog.isShowing())
                        mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PlayLog playLog = new PlayLog(mActivity);
                playLog.SendA2SClickLog("SocialFWaiting", "SocialFWaiting_Accept", null);

                // Only the nexonsn is kept from the tapped position; the success path searches for
                // it again, so the right entry is removed even if mList was reloaded while the
                // request was pending.
                final long friend_nexonsn = ((NXPFriendFriendRequestInfo) mList.get(position)).nexonsn;
                HashMap<String, Object> params = new HashMap<>();
                params.put("friend_nexonsn", friend_nexonsn);

                new NXRetrofitAPI<NXPAPIVoid>(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/ready/accept.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                    @Override
                    public void onComplete(NXPAPIVoid result) {
                        NXPUtil.sendNxFriendFlowLog(mActivity, "\uce5c\uad6c\uc694\uccad \uc218\ub77d", friend_nexonsn, false);
                        // Removes only the first entry with that nexonsn; if a reload already
                        // dropped it, nothing is removed and the list is just redrawn.
                        for (int i = 0; i < mList.size(); i++) {
                            if (((NXPFriendFriendRequestInfo) mList.get(i)).nexonsn == friend_nexonsn) {
                                mList.remove(i);
                                break;
                            }
                        }
                        // The loading dialog is still showing at this point; it is dismissed by
                        // getFriendProfile's callbacks, which this success path always ends in.
                        mAdapter.notifyDataSetChanged();

                        if (mActivity instanceof NXPSBFriendManageActivity)
                            ((NXPSBFriendManageActivity) mActivity).updateTabs();

                        // Accepting the last entry switches to the empty-state layout, clears the
                        // tab bullet and broadcasts NO_FRIEND_REQUEST, matching what getList does
                        // for an empty first page.
                        if (mList.size() == 0) {
                            noReceivedSFriendRequestLayout.setVisibility(View.VISIBLE);
                            receivedSfriendRequestRecyclerView.setVisibility(View.GONE);
                            manageFriendConnectionFailLayout.setVisibility(View.GONE);
                            if (mActivity instanceof NXPSBFriendManageActivity)
                                ((NXPSBFriendManageActivity) mActivity).setReceivedRequestBullet(false);
                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.NO_FRIEND_REQUEST");
                        }

                        // Fetches the accepted user's profile so the local friend store is updated
                        // once the relation is confirmed.
                        getFriendProfile(friend_nexonsn);
                    }

                    @Override
                    public void onError(int errorCode, String message, NXPAPIVoid result, Exception exception) {
                        // Errors end the request, so the dialog is dismissed before any alert or
                        // reload starts.
                        try {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                mLoadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 18000 and 18009 show the alert and reload from the first page. 18005
                        // shows the alert only. 18002 also broadcasts REFRESH before reloading.
                        // 18012 opens the blocked-user dialog. NXPAPI_ERROR swaps to the
                        // connection-fail layout. Any other code shows the alert only.
                        if (errorCode == 18000 || errorCode == 18009) {
                            showErrorAlertMessage(errorCode, message, null, false);
                            refresh(false);
                        } else if (errorCode == 18005) {
                            showErrorAlertMessage(errorCode, message, null, false);
                        } else if (errorCode == 18002) {
                            showErrorAlertMessage(errorCode, message, null, false);
                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.REFRESH");
                            refresh(false);
                        } else if (errorCode == 18012) {
                            try {
                                // The dialog is referenced from its own button listeners, so the
                                // local must stay effectively final.
                                NXPAlertDialog alert = new NXPAlertDialog(mActivity);
                                alert.setSentenceTitle(getString(R.string.sbchat_user_blocked_alert_title));
                                alert.setMessage(getString(R.string.sbchat_user_blocked_alert_desc));

                                alert.setPositiveButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                        // Confirming opens NXPSBFriendManageActivity with
                                        // selectedMenu 3; FLAG_ACTIVITY_CLEAR_TOP reuses an
                                        // existing instance in the task and closes the screens
                                        // above it.
                                        Intent intent = new Intent(mActivity, NXPSBFriendManageActivity.class);
                                        intent.putExtra("selectedMenu", 3);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });
                                alert.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                    }
                                });

                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (errorCode == NXRetrofitAPI.NXPAPI_ERROR) {
                            showErrorAlertMessage(errorCode, message, null, false);
                            manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                            noReceivedSFriendRequestLayout.setVisibility(View.GONE);
                            receivedSfriendRequestRecyclerView.setVisibility(View.GONE);
                        } else {
                            showErrorAlertMessage(errorCode, message, null, false);
                        }
                    }
                });
            }
        }, new NXPReceivedSBFriendAdapter.NXPReceivedSBFriendRequestOnClickListener() {
            @Override
            public void itemClick(final int position) {
                try {
                    if (mLoadingDialog != null && !mLoadingDialog.isShowing())
                        mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PlayLog playLog = new PlayLog(mActivity);
                playLog.SendA2SClickLog("SocialFWaiting", "SocialFWaiting_Reject", null);

                // Same lookup as accept: the nexonsn is captured now and matched again on success
                // rather than trusting the position later.
                final long friend_nexonsn = ((NXPFriendFriendRequestInfo) mList.get(position)).nexonsn;
                HashMap<String, Object> params = new HashMap<>();
                params.put("friend_nexonsn", friend_nexonsn);

                new NXRetrofitAPI<NXPAPIVoid>(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/ready/reject.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                    @Override
                    public void onComplete(NXPAPIVoid result) {
                        NXPUtil.sendNxFriendFlowLog(mActivity, "\uce5c\uad6c\uc694\uccad \uac70\uc808", friend_nexonsn, false);
                        // Removes only the first matching entry, as in the accept path.
                        for (int i = 0; i < mList.size(); i++) {
                            if (((NXPFriendFriendRequestInfo) mList.get(i)).nexonsn == friend_nexonsn) {
                                mList.remove(i);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mActivity instanceof NXPSBFriendManageActivity)
                            ((NXPSBFriendManageActivity) mActivity).updateTabs();

                        // An empty list after a reject gives the same empty-state, bullet and
                        // broadcast handling as after an accept.
                        if (mList.size() == 0) {
                            noReceivedSFriendRequestLayout.setVisibility(View.VISIBLE);
                            receivedSfriendRequestRecyclerView.setVisibility(View.GONE);
                            manageFriendConnectionFailLayout.setVisibility(View.GONE);
                            if (mActivity instanceof NXPSBFriendManageActivity)
                                ((NXPSBFriendManageActivity) mActivity).setReceivedRequestBullet(false);
                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.NO_FRIEND_REQUEST");
                        }

                        // Reject has no follow-up request, so the dialog is dismissed here instead
                        // of in getFriendProfile.
                        try {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                mLoadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message, NXPAPIVoid result, Exception exception) {
                        try {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                mLoadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Same mapping as the accept path; 18005 has no branch here but reaches
                        // the final else, which likewise only shows the alert.
                        if (errorCode == 18000 || errorCode == 18009) {
                            showErrorAlertMessage(errorCode, message, null, false);
                            refresh(false);
                        } else if (errorCode == 18012) {
                            try {
                                NXPAlertDialog alert = new NXPAlertDialog(mActivity);
                                alert.setSentenceTitle(getString(R.string.sbchat_user_blocked_alert_title));
                                alert.setMessage(getString(R.string.sbchat_user_blocked_alert_desc));

                                alert.setPositiveButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                        Intent intent = new Intent(mActivity, NXPSBFriendManageActivity.class);
                                        intent.putExtra("selectedMenu", 3);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });
                                alert.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                    }
                                });

                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (errorCode == NXRetrofitAPI.NXPAPI_ERROR) {
                            showErrorAlertMessage(errorCode, message, null, false);
                            manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                            noReceivedSFriendRequestLayout.setVisibility(View.GONE);
                            receivedSfriendRequestRecyclerView.setVisibility(View.GONE);
                        } else if (errorCode == 18002) {
                            showErrorAlertMessage(errorCode, message, null, false);
                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.REFRESH");
                            refresh(false);
                        } else {
                            showErrorAlertMessage(errorCode, message, null, false);
                        }
                    }
                });
            }
        });

        // Attached once per view creation; later loads only change mList and notify the adapter.
        receivedSfriendRequestRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Called only after a successful accept; it also owns dismissing the loading dialog that the
     * accept tap showed.
     */
    private void getFriendProfile(long friendNexonsn) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", friendNexonsn);

        new NXRetrofitAPI<NXPFriendOthersProfileResult>(mActivity, NXPFriendOthersProfileResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/profile.nx", params, new NXRetrofitAPI.NXAPIListener<NXPFriendOthersProfileResult>() {
            @Override
            public void onComplete(NXPFriendOthersProfileResult result) {
                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a FRIEND relation writes the profile through NXPSBFriendDBUtils and
                // broadcasts DB_REFRESH; any other relation only dismisses the dialog.
                if (result.relation.equals("FRIEND")) {
                    NXPSBFriendDBUtils.deleteOrInsertSBFriend(mActivity, result.profile);
                    NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.DB_REFRESH");
                }
            }

            @Override
            public void onError(int errorCode, String message, NXPFriendOthersProfileResult result, Exception exception) {
                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike the other calls in this fragment, the last argument here is true.
                showErrorAlertMessage(errorCode, message, null, true);
            }
        });
    }

    private void initViews(View view) {
        // Replaces the dialog built in onCreate, so callbacks dismiss whichever instance was
        // created with the current view.
        mLoadingDialog = LoadingDialog.getDialog(mActivity, false, 1);
        receivedSfriendRequestRecyclerView = (RecyclerView) view.findViewById(R.id.receivedSFriendRequestRecyclerView);
        noReceivedSFriendRequestLayout = (LinearLayout) view.findViewById(R.id.noReceivedSFriendRequestLayout);
        swipeRefreshLayout = (NXPSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        manageFriendConnectionFailLayout = (ConstraintLayout) view.findViewById(R.id.manageFriendConnectionFailLayout);
        btnRefreshConnection = (ImageView) view.findViewById(R.id.btnRefreshConnection);
    }

    /**
     * cut_id is the paging cursor: 0 for the first page, otherwise the nexonsn of the last entry
     * already in mList; isSwipeRefresh picks between the swipe spinner and the loading dialog.
     */
    public void getList(final long cut_id, final boolean isSwipeRefresh) {
        if (!isSwipeRefresh) {
            try {
                // Only shown while the tab is visible; callbacks check isShowing before
                // dismissing, so a skipped show is harmless.
                if (mLoadingDialog != null && currentlyShowing)
                    mLoadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("cut_id", cut_id);
        new NXRetrofitAPI<NXPFriendReceivedFriendRequestListsResult>(mActivity, NXPFriendReceivedFriendRequestListsResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/ready/receivedlist.nx", params, new NXRetrofitAPI.NXAPIListener<NXPFriendReceivedFriendRequestListsResult>() {
            @Override
            public void onComplete(NXPFriendReceivedFriendRequestListsResult result) {
                // Only a swipe started the spinner, so only a swipe stops it.
                if (isSwipeRefresh)
                    swipeRefreshLayout.setRefreshing(false);

                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A first-page result replaces the list; a later page is appended, so pages
                // accumulate until the next refresh.
                if (cut_id == 0) {
                    mList.clear();
                }

                // A missing or empty ready_list is handled like an empty page and switches to the
                // empty-state layout.
                if (result.ready_list != null && result.ready_list.size() > 0) {
                    noReceivedSFriendRequestLayout.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.GONE);
                    receivedSfriendRequestRecyclerView.setVisibility(View.VISIBLE);
                    // A non-empty page turns the received-request bullet on in the manage screen.
                    if (mActivity instanceof NXPSBFriendManageActivity)
                        ((NXPSBFriendManageActivity) mActivity).setReceivedRequestBullet(true);

                    mList.addAll(result.ready_list);

                    // Posting the notify to the RecyclerView's queue runs it after the current
                    // layout pass rather than during it.
                    receivedSfriendRequestRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    // The profile listener is set again on every non-empty page; each set replaces
                    // the previous one with an identical handler.
                    mAdapter.setReceivedSBFriendProfileOnClickListener(new NXPReceivedSBFriendAdapter.NXPReceivedSBFriendProfileOnClickListener() {
                        @Override
                        public void itemClick(int position) {
                            // Guards against a position from a row that no longer has an entry,
                            // e.g. position 5 after a reject left mList with 5 entries (indexes 0
                            // to 4).
                            if (position >= mList.size())
                                return;

                            try {
                                Intent intent = new Intent(mActivity, NXPFriendProfileActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("friend_nexonsn", ((NXPFriendFriendRequestInfo) mList.get(position)).nexonsn);
                                // The result comes back to onActivityResult under OPEN_PROFILE,
                                // where RESULT_OK triggers a reload.
                                startActivityForResult(intent, OPEN_PROFILE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            PlayLog playLog = new PlayLog(mActivity);
                            playLog.SendA2SClickLog("SocialFWaiting", "SocialFWaiting_Profile", null);
                        }
                    });

                } else {
                    if (mActivity instanceof NXPSBFriendManageActivity)
                        ((NXPSBFriendManageActivity) mActivity).setReceivedRequestBullet(false);

                    // NO_FRIEND_REQUEST lets other components react to the list being empty.
                    NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.NO_FRIEND_REQUEST");

                    noReceivedSFriendRequestLayout.setVisibility(View.VISIBLE);
                    receivedSfriendRequestRecyclerView.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.GONE);
                }

                // When the server reports more, the adapter is marked and told to call back when
                // its last row becomes visible.
                if (result.has_more) {
                    mAdapter.hasMore = true;
                    mAdapter.setItemViewVisibleListener(new NXPReceivedSBFriendAdapter.NXPReceivedSBFriendRequestItemViewVisibleListener() {
                        @Override
                        public void onVisibleLastItem() {
                            // Loads the next page from the last entry: with 20 entries whose last
                            // nexonsn is 123, this calls getList(123, false), and onComplete
                            // appends the new entries without clearing.
                            getList(((NXPFriendFriendRequestInfo) mList.get(mList.size() - 1)).nexonsn, false);
                        }
                    });
                } else {
                    // Clearing hasMore tells the adapter there is no next page; the
                    // visible-last-item listener set earlier is left in place.
                    mAdapter.hasMore = false;
                }
            }

            @Override
            public void onError(int errorCode, String message, NXPFriendReceivedFriendRequestListsResult result, Exception exception) {
                if (isSwipeRefresh)
                    swipeRefreshLayout.setRefreshing(false);

                try {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed first page has nothing to show, so the connection-fail layout replaces
                // the list; a failed later page keeps the loaded entries, shows an alert and hides
                // the adapter's load progress.
                if (cut_id == 0) {
                    manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                    noReceivedSFriendRequestLayout.setVisibility(View.GONE);
                    receivedSfriendRequestRecyclerView.setVisibility(View.GONE);
                } else {
                    showErrorAlertMessage(errorCode, message, null, false);
                    mAdapter.hideLoadProgress();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the profile screen reloads the list from page 0; a cancel
        // leaves it untouched.
        if (requestCode == OPEN_PROFILE && resultCode == Activity.RESULT_OK) {
            refresh(false);
        }
    }
}
