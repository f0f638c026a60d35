/*
 * Shows the talk thread for one play ID as a paged list and lets the user write, report and delete
 * talks through server calls. The play ID comes from the launching intent or the saved state.
 * loadData fetches the first page, resets the paging cursor and bumps mReloadCount. onLoadMore
 * appends later pages from that cursor and drops its result if a reload began in the meantime. The
 * adapter drives writes, reports, deletes, refreshes and the top button through listener
 * callbacks, and a successful write, or deleting the last counted talk, reloads the whole list.
 * Scrolling is switched off after these actions and switched back on by the item touch listener at
 * the user's next touch.
 */
package com.callalin.nxplay.playtalk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.entity.NXPPlayTalkCRUDResult;
import com.callalin.nxplay.entity.NXPPlayTalkInfo;
import com.callalin.nxplay.entity.NXPPlayTalkListResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPDeviceUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is also the adapter's listener, and it owns the list state (cursor, more flag,
 * total count, reload generation) that loadData and onLoadMore share.
 */
public class NXPPlayTalkActivity extends NXPActivity implements NXPPlayTalkListAdapter.OnPlayTalkListener{
    private NXPSwipeRefreshLayout mSwipeRefreshLayout;
    private View mSwipeRefreshOverlay;
    private NXPPlayTalkListAdapter mTalkListAdapter;
    private RecyclerView mListTalk;

    /**
     * Play ID whose talks are shown. It is sent as nxpFriendPlayID on every list and create call
     * and is kept across recreation through onSaveInstanceState.
     */
    private String mPlayID;

    /**
     * Total talk count from the last full load. onPlayTalkDelete decrements it locally and uses it
     * to choose between removing one row and reloading everything.
     */
    private long mTalkCount;
    /**
     * Read once in initViews from the local database only. It may be null, and then the error
     * 11005 handlers skip the config update.
     */
    private NXPOfficialFriendInfo mFriendInfo;
    private View lyClose;

    private ImageView btn_top;

    /**
     * Whether the server reported another page. onLoadMore does nothing while it is false, and
     * loadData clears it before its request, so no load-more starts while a reload is pending.
     */
    private boolean mHasMore;
    /**
     * Paging cursor sent as talkNo_CutOld. It is 0 for a fresh load, and each list response
     * replaces it with getTalkNo_Cut.
     */
    private long mTalkNo_CutOld;
    /**
     * Scratch list handed to the adapter. loadData fills it with a blank leading item plus the
     * first page, while onLoadMore refills it with only the new page.
     */
    private List mItemList;
    /**
     * Reload generation bumped by every loadData call. onLoadMore captures it so a stale page can
     * be spotted: a load-more sent at generation 3 that returns after a swipe refresh made it 4 is
     * discarded.
     */
    private int mReloadCount;

    /**
     * Page size sent as pageSize. Being a byte field, it goes into the params map boxed as a Byte.
     */
    private final byte PAGESIZE = 20;
    /**
     * View ID shared by the A2S view log in loadData and the profile click log.
     */
    private final String A2S_VIEWID = "PlayTalk";

    /**
     * Layout manager whose scrolling can be toggled. It is shared with the adapter through
     * setLinearLayoutManager.
     */
    private NXPPlayTalkRecyclerViewLinearLayoutManager mPlayTalkRecyclerViewLinearLayoutManager;
    /**
     * The intent extra is read first and the saved state then overrides it, so a recreated
     * activity keeps the ID it saved. initViews must run before loadData, because loadData uses
     * btn_top, the adapter and mItemList, which initViews creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playtalk_layout);

        Intent paramIntent = getIntent();
        if (paramIntent.hasExtra("playID")) {
            mPlayID = paramIntent.getStringExtra("playID");
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("playID")) {
                mPlayID = savedInstanceState.getString("playID");
            }
        }

        initViews();
        // fromCreate is true only on this call, so the A2S view log is sent once per creation and
        // not on later reloads.
        loadData(false, true);
    }

    /**
     * Persists the play ID so onCreate can restore it ahead of the intent value.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("playID", mPlayID);
    }

    /**
     * Wires the close area, pull-to-refresh, the list and the top button, then looks up the friend
     * info. The adapter is built with mPlayID, so the ID must be resolved before this runs.
     */
    private void initViews() {
        lyClose = findViewById(R.id.lyClose);
        lyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout = (NXPSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshOverlay = (View) findViewById(R.id.swipeRefreshOverlay);
        // A pull shows the overlay and reloads without the loading dialog. Both the success path
        // and the error path of loadData hide the overlay and stop the spinner again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshOverlay.setVisibility(View.VISIBLE);
                loadData(true, false);
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#f3215d"));
        mItemList = new ArrayList();
        mListTalk = findViewById(R.id.listTalk);
        mTalkListAdapter = new NXPPlayTalkListAdapter(this, mPlayID, this);
        mPlayTalkRecyclerViewLinearLayoutManager = new NXPPlayTalkRecyclerViewLinearLayoutManager(this);
        // Scrolling starts disabled and stays that way until the item touch listener enables it at
        // the first touch on the list.
        mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
        mListTalk.setLayoutManager(mPlayTalkRecyclerViewLinearLayoutManager);
        mTalkListAdapter.setLinearLayoutManager(mPlayTalkRecyclerViewLinearLayoutManager);
        mListTalk.addOnItemTouchListener(onRecyclerViewItemTouchListener);
        mListTalk.setAdapter(mTalkListAdapter);
        mTalkListAdapter.setRecyclerView(mListTalk);

        // Hides the soft keyboard on each touch-down in the list. Returning false leaves the event
        // for the RecyclerView to handle as usual.
        mListTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    NXPDeviceUtil.hideSoftInputWindow(v);
                }
                return false;
            }
        });

        btn_top = findViewById(R.id.btn_top);
        btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling is disabled before jumping to position 0 and is re-enabled only when
                // the user next touches the list.
                mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
                mListTalk.scrollToPosition(0);
            }
        });

        // Looks up the friend info from the local database only, with no network request; the
        // error handlers later use it to check and clear config bit 8.
        mFriendInfo = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(this, mPlayID);
    }

    /**
     * Re-enables scrolling whenever a touch reaches the list, so each programmatic disable lasts
     * only until the user's next touch. It always returns false, so it never takes the gesture
     * away from the list or its children.
     */
    private RecyclerView.OnItemTouchListener onRecyclerViewItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager instanceof NXPPlayTalkRecyclerViewLinearLayoutManager)
                ((NXPPlayTalkRecyclerViewLinearLayoutManager) layoutManager).setScrollEnabled(true);
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    /**
     * Full reload from the first page. On success the adapter receives the blank leading item plus
     * the page: 20 talks give 21 items, and an empty page gives 2 items (leading item plus a list
     * type 4 placeholder). isSwipeRefresh chooses between the swipe indicator and the loading
     * dialog, and fromCreate gates the view log.
     */
    private void loadData(final boolean isSwipeRefresh, final boolean fromCreate) {
        if (!isSwipeRefresh) {
            // A swipe refresh already shows its own indicator, so the loading dialog is only for
            // the other callers.
            showLoadingDialog();
        }
        mHasMore = false;
        mTalkNo_CutOld = 0;
        // Bumping the generation here makes any in-flight onLoadMore response ignore itself when
        // it arrives.
        mReloadCount++;
        btn_top.setVisibility(View.GONE);
        mTalkListAdapter.setMoreLoading(false);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("nxpFriendPlayID", mPlayID);
        params.put("pageSize", PAGESIZE);
        params.put("talkNo_CutOld", mTalkNo_CutOld);
        // The list is rebuilt from scratch, starting with a blank NXPPlayTalkInfo before the page
        // items.
        mItemList.clear();
        NXPPlayTalkInfo info = new NXPPlayTalkInfo();
        mItemList.add(info);
        new NXRetrofitAPI<NXPPlayTalkListResult>(this, NXPPlayTalkListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playtalk/list.nx", params, new NXRetrofitAPI.NXAPIListener<NXPPlayTalkListResult>() {
            @Override
            public void onComplete(NXPPlayTalkListResult result) {
                //playTalk 최초 진입 시에만 로그 전송
                if (fromCreate) {
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("PlayID", mPlayID);
                    extras.put("ChannelNo", result.getChannelNo() + "");

                    new PlayLog(NXPPlayTalkActivity.this).SendA2SViewLog(A2S_VIEWID , extras);
                }
                // The more flag and the cursor that onLoadMore relies on come only from this
                // response.
                mHasMore = result.getHasMore();
                mTalkCount = result.getTotalCount();
                mTalkNo_CutOld = result.getTalkNo_Cut();
                List<NXPPlayTalkInfo> talkList = result.getTalkList();

                // A null or empty page gets a single placeholder with list type 4 instead of talk
                // rows.
                if (talkList != null && talkList.size() > 0) {
                    mItemList.addAll(talkList);
                } else {
                    NXPPlayTalkInfo empty = new NXPPlayTalkInfo();
                    empty.setListType(4);

                    mItemList.add(empty);
                }

                // The total count is passed to the adapter before the items.
                mTalkListAdapter.setTalkCount(mTalkCount);
                mTalkListAdapter.addAll(mItemList);
                if (isSwipeRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshOverlay.setVisibility(View.GONE);
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPPlayTalkListResult result, Exception exception) {
                // For error 11005 with known friend info, config bit 8 is cleared and stored for
                // this play ID if it is currently set. Every error handler in this class repeats
                // this block.
                if (mFriendInfo != null && errorCode == 11005) {
                    if (NXPOfficialFriendUtil.checkConfigValue(mFriendInfo.getConfig(), 8)) {
                        int newConfig = NXPOfficialFriendUtil.setConfigBitPosition(mFriendInfo.getConfig(), 8, false);
                        NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPPlayTalkActivity.this, mPlayID, newConfig, 0);
                    }
                }
                if (isSwipeRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshOverlay.setVisibility(View.GONE);
                } else {
                    dismissLoadingDialog();
                }

                // This caller passes true as the last argument, while every other caller in this
                // class passes false.
                showErrorAlertMessage(errorCode, errorMsg, null, true);
            }
        });
    }

    /**
     * Called by the adapter to fetch the next page. It returns at once unless mHasMore is true.
     * Otherwise it shows the footer progress and requests the page after mTalkNo_CutOld, and on
     * success appends it through addItemMore.
     */
    @Override
    public void onLoadMore() {
        if (mHasMore) {
            mTalkListAdapter.setProgressMore(true);
            // Snapshot of the reload generation at request time, compared in onComplete.
            final int reloadCount = mReloadCount;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("nxpFriendPlayID", mPlayID);
            params.put("pageSize", PAGESIZE);
            params.put("talkNo_CutOld", mTalkNo_CutOld);
            new NXRetrofitAPI<NXPPlayTalkListResult>(this, NXPPlayTalkListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playtalk/list.nx", params, new NXRetrofitAPI.NXAPIListener<NXPPlayTalkListResult>() {
                @Override
                public void onComplete(NXPPlayTalkListResult result) {
                    // A full reload started after this request owns the list and the cursor.
                    if (reloadCount != mReloadCount) {
                        return;
                    }
                    mHasMore = result.getHasMore();
                    mTalkNo_CutOld = result.getTalkNo_Cut();
                    // Cleared so that only the new page is passed to addItemMore, not the items
                    // already in the adapter.
                    mItemList.clear();
                    if (result.getTalkList() != null && result.getTalkList().size() > 0) {
                        mItemList.addAll(result.getTalkList());
                        mTalkListAdapter.setProgressMore(false);
                        mTalkListAdapter.addItemMore(mItemList);
                        mTalkListAdapter.setMoreLoading(false);
                    } else {
                        mTalkListAdapter.setProgressMore(false);
                        mTalkListAdapter.setMoreLoading(false);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg, NXPPlayTalkListResult result, Exception exception) {
                    if (mFriendInfo != null && errorCode == 11005) {
                        if (NXPOfficialFriendUtil.checkConfigValue(mFriendInfo.getConfig(), 8)) {
                            int newConfig = NXPOfficialFriendUtil.setConfigBitPosition(mFriendInfo.getConfig(), 8, false);
                            NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPPlayTalkActivity.this, mPlayID, newConfig, 0);
                        }
                    }
                    // On failure the footer progress is hidden and the alert is shown with false
                    // as the last argument. The cursor and mHasMore are left unchanged.
                    mTalkListAdapter.setProgressMore(false);
                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                }
            });
        }
    }

    /**
     * Posts talkText as content to create.nx behind the loading dialog. On success a member on ATL
     * version 1 is migrated with migrateToAtl2, the input is cleared, unfocused and the keyboard
     * hidden, and then the list reloads from the first page.
     */
    @Override
    public void onPlayTalkWrite(EditText editTalk, String talkText) {
        mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("nxpFriendPlayID", mPlayID);
        params.put("content", talkText);
        showLoadingDialog();
        new NXRetrofitAPI<NXPPlayTalkCRUDResult>(this, NXPPlayTalkCRUDResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playtalk/create.nx", params, new NXRetrofitAPI.NXAPIListener<NXPPlayTalkCRUDResult>() {
            @Override
            public void onComplete(NXPPlayTalkCRUDResult result) {
                dismissLoadingDialog();

                if (pref.getMemberATLVersion() == 1) {
                    NXPUtil.migrateToAtl2(NXPPlayTalkActivity.this);
                }

                // The catch only prints the stack trace, so a failure while clearing the input
                // still lets the reload below run.
                try {
                    editTalk.setText("");
                    editTalk.clearFocus();
                    NXPDeviceUtil.hideSoftInputWindow(editTalk);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                loadData(false, false);
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPPlayTalkCRUDResult result, Exception exception) {
                dismissLoadingDialog();

                // Error 11004 shows the server message as a toast. 11005 only updates the config
                // bit, with no alert. -34 opens the ATL2 auth dialog with the encrypt token from
                // the result. Any other code shows the alert.
                if (errorCode == 11004) {
                    Toast.makeText(NXPPlayTalkActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                } else if (errorCode == 11005) {
                    if (mFriendInfo != null) {
                        if (NXPOfficialFriendUtil.checkConfigValue(mFriendInfo.getConfig(), 8)) {
                            int newConfig = NXPOfficialFriendUtil.setConfigBitPosition(mFriendInfo.getConfig(), 8, false);
                            NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPPlayTalkActivity.this, mPlayID, newConfig, 0);
                        }
                    }
                } else if (errorCode == -34) {
                    NXPUtil.showAtl2AuthDialog(NXPPlayTalkActivity.this, result.getEncryptToken());
                } else
                    showErrorAlertMessage(errorCode, errorMsg, null, false);
            }
        });
    }

    /**
     * Asks for confirmation in a non-cancelable dialog. OK sends report.nx with reportType 0 and a
     * single-space comment for talkNo, and both buttons disable scrolling and dismiss the dialog.
     */
    @Override
    public void onPlayTalkReport(final long talkNo) {
        final NXPAlertDialog alert = new NXPAlertDialog(this);
        alert.setTitle(getString(R.string.playtalk_report_alert_title));
        alert.setMessage(getString(R.string.playtalk_report_alert_desc));
        alert.setCancelable(false);
        alert.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
                alert.dismiss();
                HashMap<String, Object> param = new HashMap<>();
                param.put("talkNo", talkNo);
                param.put("reportType", 0);
                param.put("reportComment", " ");

                showLoadingDialog();

                new NXRetrofitAPI<NXPPlayTalkCRUDResult>(NXPPlayTalkActivity.this, NXPPlayTalkCRUDResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playtalk/report.nx", param, new NXRetrofitAPI.NXAPIListener<NXPPlayTalkCRUDResult>() {
                    @Override
                    public void onComplete(NXPPlayTalkCRUDResult result) {
                        dismissLoadingDialog();
                        Toast.makeText(NXPPlayTalkActivity.this, getString(R.string.playtalk_report_complete), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, NXPPlayTalkCRUDResult result, Exception exception) {
                        dismissLoadingDialog();
                        // Error 11001 shows the server message as a toast. 11005 only updates
                        // config bit 8, and any other code shows the alert.
                        if (errorCode == 11001) {
                            Toast.makeText(NXPPlayTalkActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 11005) {
                            if (mFriendInfo != null) {
                                if (NXPOfficialFriendUtil.checkConfigValue(mFriendInfo.getConfig(), 8)) {
                                    int newConfig = NXPOfficialFriendUtil.setConfigBitPosition(mFriendInfo.getConfig(), 8, false);
                                    NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPPlayTalkActivity.this, mPlayID, newConfig, 0);
                                }
                            }
                        } else
                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                    }
                });
            }
        });
        alert.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Same confirmation pattern as reporting, then calls delete.nx for talkNo. On success a count
     * above 1 is decremented and only the row at listPosition is removed; otherwise the whole list
     * reloads. For example, a count of 5 becomes 4 with one row removed, while a count of 1
     * triggers loadData.
     */
    @Override
    public void onPlayTalkDelete(final int listPosition, final long talkNo) {
        final NXPAlertDialog alert = new NXPAlertDialog(this);
        alert.setTitle(R.string.playtalk_delete_alert_title);
        alert.setMessage(getString(R.string.playtalk_delete_alert_desc));
        alert.setCancelable(false);
        alert.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
                alert.dismiss();
                HashMap<String, Object> param = new HashMap<>();
                param.put("talkNo", talkNo);

                showLoadingDialog();

                new NXRetrofitAPI<NXPPlayTalkCRUDResult>(NXPPlayTalkActivity.this, NXPPlayTalkCRUDResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/playtalk/delete.nx", param, new NXRetrofitAPI.NXAPIListener<NXPPlayTalkCRUDResult>() {
                    @Override
                    public void onComplete(NXPPlayTalkCRUDResult result) {
                        dismissLoadingDialog();
                        Toast.makeText(NXPPlayTalkActivity.this, getString(R.string.playtalk_delete_complete), Toast.LENGTH_SHORT).show();
                        if (mTalkCount > 1) {
                            --mTalkCount;
                            mTalkListAdapter.removeItem(listPosition);
                        } else {
                            loadData(false, false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, NXPPlayTalkCRUDResult result, Exception exception) {
                        dismissLoadingDialog();
                        // Unlike the write and report handlers, this one shows the alert for every
                        // code, including 11005, before the config bit update.
                        showErrorAlertMessage(errorCode, errorMsg, null, false);

                        if (mFriendInfo != null) {
                            if (errorCode == 11005) {
                                if (NXPOfficialFriendUtil.checkConfigValue(mFriendInfo.getConfig(), 8)) {
                                    int newConfig = NXPOfficialFriendUtil.setConfigBitPosition(mFriendInfo.getConfig(), 8, false);
                                    NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPPlayTalkActivity.this, mPlayID, newConfig, 0);
                                }
                            }
                        }
                    }
                });
            }
        });
        alert.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Adapter-requested reload with the loading dialog and without the view log.
     */
    @Override
    public void onPlayTalkRefresh() {
        mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
        loadData(false, false);
    }

    /**
     * Logs the profile click under A2S_VIEWID, then opens the friend's home for this play ID.
     */
    @Override
    public void onMoveOfficialFriendHome() {
        new PlayLog(this).SendA2SClickLog(A2S_VIEWID, "PlayTalk_Profile", null);
        NXPOfficialFriendUtil.goOfficialFriendHome(this, mPlayID);
        mPlayTalkRecyclerViewLinearLayoutManager.setScrollEnabled(false);
    }

    /**
     * The adapter decides when the top button shows. loadData hides it again on each reload.
     */
    @Override
    public void onShowTopButton() {
        btn_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideTopButton() {
        btn_top.setVisibility(View.GONE);
    }

    /**
     * Broadcasts the playtalk_refresh action carrying the play ID each time the activity is
     * destroyed, before the base class teardown.
     */
    @Override
    protected void onDestroy() {
        HashMap<String, Object> params = new HashMap();
        params.put("playID", mPlayID);
        NXPUtil.sendNXPBroadCastWithData(NXPPlayTalkActivity.this, "com.callalin.nxplay.action.playtalk_refresh", params);
        super.onDestroy();
    }


    /**
     * Requests the dark system bar mode for edge-to-edge display.
     */
    @Override
    public NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }
}
