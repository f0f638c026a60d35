/*
 * Shows the point-charge offer list and keeps it in sync with the server and the stored
 * official-friend state. On view creation it builds the list with a header and a footer, wires the
 * buttons and starts a load. loadAds fetches the advertising ID, then requests the ad list,
 * rebuilds adInfoList with optional bonus and recommended entries in front, and sets a new
 * adapter; item taps read the same adInfoList to open detail screens. A Handler switches the
 * progress overlay and runs delayed reloads, and the friend calls reuse it because several alarm
 * and load codes share numeric values. A receiver registered in onCreate and removed in onDestroy
 * dismisses the play-lock dialog and triggers silent reloads.
 */
package com.callalin.nxplay.pointcharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.component.scrolleventview.ExtendListView;
import com.callalin.nxplay.custom.CustomToast;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPToast;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPCPXRefreshTimeInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.helper.FriendHelper;
import com.callalin.nxplay.reserveproduct.NXPReserveProductInfoFragment;
import com.callalin.nxplay.supersonic.NXPSupersonicActivity;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.PlayLockUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class NXPPointChargeMainFragment extends NXPFragment {
    public final static String TAG = NXPPointChargeMainFragment.class.getSimpleName();
    /**
     * Stays null when the fragment is recreated, because initViews is skipped then; onDestroy
     * checks for that before touching it.
     */
    private ExtendListView chargeListView = null;
    private Button addPointAlarmButton;

    /**
     * Visible only when play lock was off at the time initViews ran; it is not re-evaluated after
     * later loads.
     */
    public Button playRockOnButton = null;
    public NXPAPI api = null;

    private NXPChargeCPXAdapter adapter = null;
    /**
     * Null until the first successful load, then rebuilt on each load; its indexes match list
     * positions minus the header count.
     */
    private ArrayList<NXPADInfo> adInfoList = null;

    /**
     * Last tapped entry. The CPX detail fragment is opened with a null bundle, so the tapped item
     * is not passed as arguments and stays reachable through getSelectedAdInfo.
     */
    private NXPADInfo selectedAdInfo = null;

    private Activity activity;
    private ImageView loadAnimationView;

    private PointChargeReceiver receiver = null;

    /**
     * These alarm states are also sent to handler as message codes: ALARM_NONE and ALARM_HIDDEN
     * share 0 with LOAD_SILENT, and ALARM_ADD shares 1 with LOAD_VISIBLE, so sending ALARM_ADD
     * shows progressLayout and ALARM_NONE hides it.
     */
    private final int ALARM_NONE = 0;
    private final int ALARM_ADD = 1;
    private final int ALARM_HIDDEN = 0;
    private final int ALARM_UNBLOCK = 2;
    /**
     * Handler code that runs loadAds(LOAD_VISIBLE); the swipe refresh sends it with a 500 ms
     * delay.
     */
    private final int LOAD_RESERVED = 3;
    /**
     * Set from outside through setNeedsRefresh and consumed once by the next onResume.
     */
    private boolean needsRefresh = false;

    /**
     * Set from the mode passed to loadAds. The API callbacks read the mode of their own call to
     * decide how loading feedback ends.
     */
    private int loadMode = 0;
    /**
     * Load modes for loadAds, which double as handler codes: 0 hides progressLayout, 1 shows it,
     * and 2 opens the ad-ID opt-out dialog.
     */
    private final int LOAD_SILENT = 0;
    private final int LOAD_VISIBLE = 1;
    private final int LOAD_BLOCKED = 2;
    public View progressLayout;

    /**
     * Starts as ALARM_ADD and keeps its last value when no official-friend record exists, since
     * updateAlarmButton changes it only when a record is found.
     */
    private int alarmState = ALARM_ADD;

    private TextView emptyText;

    public AnimationDrawable loadAnimationDrawable;

    private View contentLayout;

    private View emptyLayout;

    /**
     * Shown by loadAds only for the NXPAPI_ERROR, -20 and -21 error codes; its refresh button
     * retries the load.
     */
    private View networkOffLayout;
    private Button refreshButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Made visible while a swipe refresh is pending and hidden again when that load ends in
     * success or error.
     */
    private View refreshOverlay;
    /**
     * Created by the play-lock button and closed by the dismiss broadcast that PointChargeReceiver
     * handles.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Handles only the two actions registered in onCreate, so getAction is one of them here.
     */
    protected class PointChargeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS")){
                //프로그레스바가 있으면 닫아준다.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    // dismiss can throw IllegalArgumentException when the dialog window is no
                    // longer attached to its activity; both catches only log, so the receiver
                    // keeps running.
                    try {
                        loadingDialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else if(intent.getAction().equals("com.callalin.nxplay.action.prereserve_list_refresh")){
                // A pre-reserve list change reloads with the progress layout shown and hidden by
                // handler, without the pull-to-refresh toast.
                loadAds(LOAD_SILENT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once; every later listener and API callback uses this reference rather than
        // calling getActivity again.
        activity = getActivity();
        api = new NXPAPI(activity);
        receiver = new PointChargeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS");
        intentFilter.addAction("com.callalin.nxplay.action.prereserve_list_refresh");
        // Registered on the activity, so it outlives the view and is removed only in onDestroy.
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root element's layout parameters; the fragment
        // system attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_main_pointcharge, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);


        // On recreation the views are not looked up and no load starts; the base class handles
        // that case with this fragment's TAG.
        if (savedInstanceState != null) {
            // 프래그먼트가 다시 생성된 경우
            super.handleRecreated(TAG);
        }else{
            initViews(view);
            setListeners();

            // Refreshes the stored play-lock state before initViews' visibility choice is seen,
            // and before the first load.
            PlayLockUtil.checkPlayLockState(activity.getApplicationContext(), preferences);

            super.showTabBar();
            //load from server
            loadList();

            // Attached last, after initViews has found the list, so scrolling drives showTabBar
            // and hideTabBar.
            chargeListView.setOnDetectScrollListener(scrollListener);
        }
    }

    @Override
    public void onResume() {
        // Reloads at most once per setNeedsRefresh(true), then clears the flag so later resumes do
        // not reload again.
        if(needsRefresh){
            loadList();
            needsRefresh = false;
        }
        super.onResume();
    }

    public void setNeedsRefresh(boolean flag){
        needsRefresh = flag;
    }

    public void reload(){
        loadList();
    }

    /**
     * Every external reload goes through the silent mode, which still shows progressLayout during
     * the request and hides it afterwards.
     */
    private void loadList() {

        loadAds(LOAD_SILENT);
    }

    public NXPADInfo getSelectedAdInfo() {
        return selectedAdInfo;
    }

    private void initViews(View view){
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent so it can be handed to addHeaderView; it also holds
        // emptyLayout.
        View headerView = inflater.inflate(R.layout.charge_list_header_layout, null);


        emptyText = (TextView) view.findViewById(R.id.emptyText);
        emptyText.setVisibility(View.GONE);

        playRockOnButton = (Button) view.findViewById(R.id.btnPlayRockOn);
        addPointAlarmButton = (Button) view.findViewById(R.id.btnAddPointAlarm);

        chargeListView = (ExtendListView) view.findViewById(R.id.charge_cpx_listView);
        // The header is added here, before loadAds sets any adapter, which older ListView versions
        // require; it shifts every list position by one.
        chargeListView.addHeaderView(headerView);

        progressLayout = view.findViewById(R.id.lyProgressView);
        // loadAnimationView 와 AnimationDrawable 초기화
        loadAnimationView = (ImageView) view.findViewById(R.id.loadAnimation);
        // The layout must give loadAnimation an AnimationDrawable background, otherwise this cast
        // throws ClassCastException.
        loadAnimationDrawable = (AnimationDrawable) loadAnimationView.getBackground();

        emptyLayout = headerView.findViewById(R.id.charge_empty_layout);
        View footerView = inflater.inflate(R.layout.point_charge_listview_footer, null);
        chargeListView.addFooterView(footerView);

        // Reads the play-lock flag from preferences, which checkPlayLockState has just refreshed.
        if (preferences.isPlayLockOn()) {
            playRockOnButton.setVisibility(View.GONE);
        } else {
            playRockOnButton.setVisibility(View.VISIBLE);
        }

        // Needs addPointAlarmButton found above, since it sets that button's visibility.
        updateAlarmButton();

        contentLayout = view.findViewById(R.id.contentLayout);
        // Hidden until the first successful load shows it; error paths keep it hidden.
        contentLayout.setVisibility(View.GONE);

        networkOffLayout = view.findViewById(R.id.networkOffLayout);
        refreshButton = (Button) view.findViewById(R.id.btnRefresh);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.lySwipeRefreshLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#C14963"));

        refreshOverlay = view.findViewById(R.id.lyRefreshOverlay);

    }

    private void setListeners(){
        playRockOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> eventParam = new HashMap<>();
                eventParam.put("Name", "PlayrockOn");
                new AnalyticsTracker(activity).sendEvent(TAG, "NXP_OFFERWALL", eventParam);

                // Shown before the play-lock check starts; PointChargeReceiver dismisses it when
                // the dismiss broadcast arrives.
                loadingDialog = LoadingDialog.create(activity, false, 1);
                loadingDialog.setMessage(getString(R.string.playlock_progress_loading_point_up));
                loadingDialog.show();

                NXPRockUtil.checkBeforeStartPlayLock2(activity);
            }
        });

        chargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Converts the list position to an adInfoList index: with one header, position 1
                // becomes index 0.
                int index = position;
                if(chargeListView.getHeaderViewsCount()>0){
                        //(chargeListView.addHeaderView 한 후 index가 1로 초기화 되는 문제)
                    index = position - chargeListView.getHeaderViewsCount();
                }

                // Rejects taps on the header (index -1) and on the footer, whose index equals the
                // list size: with four ads and one header the footer sits at position 5, index 4.
                if (adInfoList != null
                        && index >= 0
                        && index != adInfoList.size()
                        && adInfoList.get(index) != null) {
                    if (index >= 0) {
                        selectedAdInfo = adInfoList.get(index);

                        // Since && binds tighter than ||, the index-0 test applies only to the
                        // entry's own isTodayRecommend; an entry whose cpqADInfo or
                        // pointStationADInfo carries the flag takes this branch at any index.
                        if(index == 0 && selectedAdInfo != null && selectedAdInfo.isTodayRecommend ||
                                (selectedAdInfo.cpqADInfo != null && selectedAdInfo.cpqADInfo.isTodayRecommend) ||
                                (selectedAdInfo.pointStationADInfo != null && selectedAdInfo.pointStationADInfo.isTodayRecommend)){
                            HashMap<String, String> eventParam = new HashMap<>();
                            eventParam.put("Name", "Top");
                            // CPQ entries open NXPChargeCPQFragment with contract number, category
                            // and title; other recommended entries open the CPX detail screen with
                            // no arguments.
                            if(selectedAdInfo.cpqADInfo != null){
                                eventParam.put("Value", "" + selectedAdInfo.cpqADInfo.contractNo);

                                Bundle bundle = new Bundle();
                                bundle.putLong("contractNo", selectedAdInfo.cpqADInfo.contractNo);
                                bundle.putInt("adCategory", selectedAdInfo.cpqADInfo.adCategory);
                                bundle.putString("title", selectedAdInfo.cpqADInfo.title);
                                showFragment(activity.getApplicationContext(), getFragmentManager(), NXPChargeCPQFragment.class, bundle);
                            }else{
                                if(selectedAdInfo.pointStationADInfo!= null){
                                    eventParam.put("Value", ""+selectedAdInfo.pointStationADInfo.adKey);
                                }else{
                                    eventParam.put("Value", ""+selectedAdInfo.execNo);
                                }
                                showFragment(activity.getApplicationContext(), getFragmentManager(), NXPChargeCPXDetailFragment.class, null);
                            }

                            new AnalyticsTracker(context).sendEvent(TAG, "NXP_OFFERWALL", eventParam);
                        }else if (selectedAdInfo != null && !TextUtils.isEmpty(selectedAdInfo.appID) && selectedAdInfo.appID.equalsIgnoreCase("_bonus_supersonic_ad_")) {
                            HashMap<String, String> eventParam = new HashMap<>();
                            eventParam.put("Name", "Bonus");
                            new AnalyticsTracker(activity).sendEvent(TAG, "NXP_OFFERWALL", eventParam);

                            Intent intent = new Intent(activity, NXPSupersonicActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        } else {
                            // The analytics label depends on which data the entry carries, checked
                            // in the order reservation, CPQ, point station, then plain execNo.
                            if (selectedAdInfo.reservationData != null) {
                                HashMap<String, String> eventParam = new HashMap<>();
                                eventParam.put("Name", "Select");
                                eventParam.put("Value", "" + adInfoList.get(index).reservationData.executionNo);
                                new AnalyticsTracker(activity).sendEvent(TAG, "NXP_PRERESERVE", eventParam);
                            } else if (selectedAdInfo.cpqADInfo != null) {
                                HashMap<String, String> eventParam = new HashMap<>();
                                eventParam.put("Name", "List");
                                eventParam.put("Value", "" + adInfoList.get(index).cpqADInfo.contractNo);
                                new AnalyticsTracker(activity).sendEvent(TAG, "NXP_OFFERWALL", eventParam);
                            } else if (selectedAdInfo.pointStationADInfo != null) {
                                HashMap<String, String> eventParam = new HashMap<>();
                                eventParam.put("Name", "List");
                                eventParam.put("Value", "" + adInfoList.get(index).pointStationADInfo.adKey);
                                new AnalyticsTracker(activity).sendEvent(TAG, "NXP_OFFERWALL", eventParam);
                            } else {
                                HashMap<String, String> eventParam = new HashMap<>();
                                eventParam.put("Name", "List");
                                eventParam.put("Value", "" + adInfoList.get(index).execNo);
                                new AnalyticsTracker(activity).sendEvent(TAG, "NXP_OFFERWALL", eventParam);
                            }

                            // Navigation checks reservation first, then isCharge; an entry with
                            // neither is logged but opens nothing.
                            if (adInfoList.get(index).reservationData != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("execNo", adInfoList.get(index).reservationData.executionNo);
                                bundle.putString("reserveTitle", adInfoList.get(index).reservationData.title);

                                showFragment(activity.getApplicationContext(), getFragmentManager(), NXPReserveProductInfoFragment.class, bundle);
                            } else if (adInfoList.get(index).isCharge) {
                                selectedAdInfo = adInfoList.get(index);
                                if (selectedAdInfo.cpqADInfo != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("contractNo", selectedAdInfo.cpqADInfo.contractNo);
                                    bundle.putInt("adCategory", selectedAdInfo.cpqADInfo.adCategory);
                                    bundle.putString("title", selectedAdInfo.cpqADInfo.title);
                                    showFragment(activity.getApplicationContext(), getFragmentManager(), NXPChargeCPQFragment.class, bundle);
                                } else {
                                    showFragment(activity.getApplicationContext(), getFragmentManager(), NXPChargeCPXDetailFragment.class, null);
                                }
                            }
                        }
                    }
                }

            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the progress layout before loading; the animation start is posted so it
                // runs after the view is laid out.
                progressLayout.setVisibility(View.VISIBLE);
                loadAnimationView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAnimationDrawable.start();
                    }
                });
                loadList();
                // Re-reads the play-lock state alongside the retry.
                PlayLockUtil.checkPlayLockState(activity.getApplicationContext(), preferences);
            }
        });

        addPointAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> eventParam = new HashMap<>();
                eventParam.put("Name", "Plus");
                new AnalyticsTracker(activity).sendEvent(TAG, "NXP_OFFERWALL", eventParam);

                // Re-reads the stored friend config before checking alarmState, so the dialog
                // matches the current state and not the one from initViews.
                updateAlarmButton();
                if(alarmState == ALARM_ADD){
                    final MessageDialog dialog = new MessageDialog(activity);
                    dialog.setMessageText(activity.getString(R.string.playlock_add_point_alarm));
                    dialog.setPositiveButton(activity.getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            HashMap<String, String> eventParam = new HashMap<>();
                            eventParam.put("Name", "Add");
                            new AnalyticsTracker(activity).sendEvent(TAG, "NXP_OFFERWALL", eventParam);

                            dialog.dismiss();
                            addOfficialFriend();
                        }
                    });
                    dialog.setNegativeButton(activity.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else if(alarmState == ALARM_UNBLOCK){
                    final MessageDialog dialog = new MessageDialog(activity);
                    dialog.setMessageText(activity.getString(R.string.playlock_unblock_point_alarm));
                    dialog.setPositiveButton(activity.getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            HashMap<String, String> eventParam = new HashMap<>();
                            eventParam.put("Name", "BlockOff");
                            new AnalyticsTracker(activity).sendEvent(TAG, "NXP_OFFERWALL", eventParam);

                            dialog.dismiss();
                            unblockOfficialFriend();
                        }
                    });
                    dialog.setNegativeButton(activity.getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restores the tab bar and covers the list, then delays the actual load by 500 ms
                // through handler.
                showTabBar();
                refreshOverlay.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(LOAD_RESERVED, 500);
            }
        });
    }

    private void addOfficialFriend() {
        // Value 1 equals LOAD_VISIBLE, so this shows progressLayout while the friend request runs.
        handler.sendEmptyMessage(ALARM_ADD);
        final NXPOfficialFriendInfo item = FriendHelper.getOfficialFriend(activity, "8518aaa73df9cbe490ed7a5618de3c3e");
        if (item != null) {
            int config = item.getConfig();
            // Bit 0 clear means not yet added, the same test updateAlarmButton uses to choose
            // ALARM_ADD; if the bit is already set, only the progress is hidden.
            if (!FriendHelper.isConfigBitSet(config, 0)) {
                ArrayList<String> playIDs = new ArrayList<String>();
                playIDs.add("8518aaa73df9cbe490ed7a5618de3c3e");
                final NXPAPI api = new NXPAPI(activity, null);
                api.addFriendByPlayID(playIDs, new NXPAPI.NXPAPIListener() {
                    @Override
                    public void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet result, Exception e) {
                        // ALARM_NONE is 0, the LOAD_SILENT code, so the progress layout is hidden
                        // before the error is reported.
                        handler.sendEmptyMessage(ALARM_NONE);
                        handleAPIError(errorCode, errorText, result, false);
                    }

                    @Override
                    public void onComplete(NXPAPIResultSet result) {
                        // Marks added and clears the blocked bit: a config of 0b10 becomes 0b11
                        // after bit 0 and 0b01 after bit 1.
                        int newConfig = item.getConfig();
                        newConfig = FriendHelper.setConfigBit(newConfig, 0, true);
                        newConfig = FriendHelper.setConfigBit(newConfig, 1, false);

                        // Reads the first entry of addFriendsResult, which corresponds to the
                        // single ID sent in playIDs.
                        FriendHelper.updateOfficialFriend(activity,
                                "8518aaa73df9cbe490ed7a5618de3c3e",
                                newConfig, result.addFriendsResult.get(0).addDate);
                        CustomToast.create(activity,
                                R.string.official_friend_add_complete,
                                R.drawable.toast_official_added, Toast.LENGTH_SHORT).show();
                        sendFriendEvent(result.addFriendsResult.get(0).playID, "com.callalin.nxplay.official.friend.ADD");

                        // Hidden directly instead of through updateAlarmButton, since the new
                        // config already means ALARM_HIDDEN.
                        addPointAlarmButton.setVisibility(View.GONE);
                        // Code 0 hides the progress layout shown at the start of this method.
                        handler.sendEmptyMessage(LOAD_SILENT);
                    }
                });
            } else {
                handler.sendEmptyMessage(LOAD_SILENT);
            }
        } else {
            handler.sendEmptyMessage(LOAD_SILENT);
        }
    }

    private void unblockOfficialFriend() {
        // Code 1 shows progressLayout through the LOAD_VISIBLE case while the unblock request
        // runs.
        handler.sendEmptyMessage(ALARM_ADD);
        final String playID = "8518aaa73df9cbe490ed7a5618de3c3e";
        final NXPAPI api = new NXPAPI(activity, null);
            api.unblockFriend(playID, new NXPAPI.NXPAPIListener() {
            @Override
            public void onError(int errorCode, String errorText, int httpStatus, NXPAPIResultSet result, Exception e) {
                handler.sendEmptyMessage(ALARM_NONE);
                handleAPIError(errorCode, errorText, result, false);
            }

            @Override
            public void onComplete(NXPAPIResultSet result) {
                NXPOfficialFriendInfo item = FriendHelper.getOfficialFriend(activity, playID);
                if (item != null) {
                    int newConfig = item.getConfig();
                    // Clears only the blocked bit: 0b11 becomes 0b01, which updateAlarmButton then
                    // maps to ALARM_HIDDEN.
                    newConfig = FriendHelper.setConfigBit(newConfig, 1, false);

                    // The stored date comes from the unblock response's addDate field.
                    FriendHelper.updateOfficialFriend(activity, playID, newConfig, result.addDate);
                    CustomToast.create(activity,
                            R.string.friend_unblock_complete, Toast.LENGTH_SHORT).show();
                    sendFriendEvent(playID, "com.callalin.nxplay.official.friend.UNBLOCK");
                    addPointAlarmButton.setVisibility(View.GONE);
                    handler.sendEmptyMessage(LOAD_SILENT);
                }
            }
        });
    }

    /**
     * Derives alarmState and the button from two bits of the stored config: bit 0 clear gives
     * ALARM_ADD, else bit 1 set gives ALARM_UNBLOCK, else ALARM_HIDDEN.
     */
    private void updateAlarmButton(){

        // Hidden first so that a missing friend record leaves the button hidden.
        addPointAlarmButton.setVisibility(View.GONE);
        NXPOfficialFriendInfo item = FriendHelper.getOfficialFriend(activity, "8518aaa73df9cbe490ed7a5618de3c3e");
        if(item!=null){
            if(!FriendHelper.isConfigBitSet(item.getConfig(), 0)){
                alarmState = ALARM_ADD;
                addPointAlarmButton.setVisibility(View.VISIBLE);
            }else if(FriendHelper.isConfigBitSet(item.getConfig(), 1)){
                alarmState = ALARM_UNBLOCK;
                addPointAlarmButton.setVisibility(View.VISIBLE);
            }else{
                alarmState = ALARM_HIDDEN;
                addPointAlarmButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created without a Looper, so it posts to the thread that constructs the fragment; the API
     * callbacks and delayed reloads change views through it.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_SILENT:
                    progressLayout.setVisibility(View.GONE);
                    break;
                case LOAD_VISIBLE:
                    progressLayout.setVisibility(View.VISIBLE);
                    break;
                // Non-cancelable so the user must answer it; the caller tag identifies this screen
                // to the dialog.
                case LOAD_BLOCKED:
                    NXPAdIDOptOutConfirmDialog dialog = new NXPAdIDOptOutConfirmDialog(activity);
                    dialog.setCallerTag("NXPPointChargeMainFragment");
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                // Runs the delayed swipe-refresh load in visible mode, which ends with a toast
                // instead of hiding progressLayout.
                case LOAD_RESERVED:
                    loadAds(LOAD_VISIBLE);
                    break;
            }
        }
    };

    private final ExtendListView.DetectScrollListener scrollListener = new ExtendListView.DetectScrollListener() {
        @Override
        public void onScrollDelta(int state, int offset) {
            // Scroll state 0 shows the tab bar and any other state hides it; pulling up shows it
            // and pulling down hides it.
            if (state == 0) {
                showTabBar();
            } else {
                hideTabBar();
            }
        }

        @Override
        public void onPullUp(int offset) {
            showTabBar();
        }

        @Override
        public void onPullDown(int offset) {
            hideTabBar();
        }
    };

    /**
     * Two asynchronous steps: the advertising ID is loaded first, and the ad list request starts
     * only in its callback, using that ID.
     */
    private void loadAds(final int mode) {
        AdvertisingIDLoader adIdHelper = new AdvertisingIDLoader();
        adIdHelper.getAdvertisingID(activity.getApplicationContext(), new AdvertisingIDLoader.AdvertisingIDLoadingListener() {
            @Override
            public void onAdIDComplete(String adID, boolean acceptAd, boolean isAdIdAvailable) {
                // An unavailable ad ID only opens the opt-out dialog; the request below still runs
                // with the returned adID.
                if (!isAdIdAvailable) {
                    handler.sendEmptyMessage(LOAD_BLOCKED);
                }

                // Stored in the field while the callbacks below compare against their own captured
                // mode.
                loadMode = mode;
                // Silent mode shows progressLayout for the request and hides it when the request
                // ends; visible mode relies on the swipe spinner and refreshOverlay instead.
                if (loadMode == LOAD_SILENT) {
                    handler.sendEmptyMessage(LOAD_VISIBLE);
                }

                // Posted to the view so the frame animation starts once the view is attached and
                // drawn.
                loadAnimationView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAnimationDrawable.start();
                    }
                });

                api.getPointStationADListAdvanceReservationPlayLock(adID, new NXPAPI.NXPAPIListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage, int errorSubCode, NXPAPIResultSet result, Exception e) {
                        // Hides progressLayout only in silent mode, matching the LOAD_VISIBLE
                        // message sent before the request.
                        if (mode == LOAD_SILENT) {
                            handler.sendEmptyMessage(LOAD_SILENT);
                        }
                        loadAnimationDrawable.stop();

                        // Code -26 shows the server message in emptyText; NXPAPI_ERROR, -20 and
                        // -21 show the network-off layout; any other code goes to handleAPIError
                        // and leaves the layouts as they were.
                        if (errorCode == -26) {
                            contentLayout.setVisibility(View.GONE);

                            networkOffLayout.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText(errorMessage);
                        } else if (errorCode == NXRetrofitAPI.NXPAPI_ERROR
                                || errorCode == -20
                                || errorCode == -21) {

                            contentLayout.setVisibility(View.GONE);
                            emptyText.setVisibility(View.GONE);

                            networkOffLayout.setVisibility(View.VISIBLE);
                        } else {
                            handleAPIError(errorCode, errorMessage, result, false);
                        }
                        // Runs for every error code, so a pending swipe refresh always stops its
                        // spinner and removes the overlay.
                        refreshOverlay.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onComplete(final NXPAPIResultSet result) {

                        // Re-enabled here because an empty result below disables pull to refresh.
                        refreshLayout.setEnabled(true);
                        emptyText.setVisibility(View.GONE);
                        networkOffLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);

                        // The previous entries are dropped before the list is replaced with a new
                        // one built from this result.
                        if (adInfoList != null && adInfoList.size() > 0)
                            adInfoList.clear();
                        // Settings and cache are stored from the same result before getADInfoList
                        // reads it.
                        PlayLockUtil.updateADSettings(activity.getApplicationContext(), result);
                        PlayLockUtil.updateADCache(activity.getApplicationContext(), result);
                        adInfoList = PlayLockUtil.getADInfoList(activity.getApplicationContext(), result);

                        // Both extras go to the front: the bonus entry first, then the recommended
                        // one, so with three server ads and both extras the list is recommended,
                        // bonus, then the three ads.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            if (!preferences.isSupersonicAdDisabled()) {
                                // NXPADInfo - Supersonic data
                                NXPADInfo supersonicADInfo = new NXPADInfo();
                                supersonicADInfo.appID = "_bonus_supersonic_ad_";
                                adInfoList.add(0, supersonicADInfo);
                            }
                        }

                        // Today 추천광고 (PlayLock)
                        final NXPADInfo recommendCPX = NXPRockUtil.recommendADInfo;
                        if (recommendCPX != null) {
                            adInfoList.add(0, recommendCPX);
                        }

                        int adCount = adInfoList.size();
                        if (adInfoList != null && adCount > 0) {
                            // Setting adapter
                            adapter = new NXPChargeCPXAdapter((androidx.fragment.app.FragmentActivity) activity, preferences, adInfoList, result.groupList);
                            chargeListView.setAdapter(adapter);

                            // Show the empty notice when no ad can be charged
                            boolean allEmpty = true;
                            // Stops at the first chargeable entry; emptyLayout in the header shows
                            // only when no entry has isCharge set.
                            for (int i = 0; i < adCount; i++) {
                                if (adInfoList.get(i).isCharge == true) {
                                    allEmpty = false;
                                    break;
                                }
                            }

                            if (allEmpty == true) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }

                            chargeListView.setVisibility(View.VISIBLE);
                        } else {
                            // With no entries, pull to refresh is disabled and the list is hidden;
                            // the refresh button is then the way to retry.
                            refreshLayout.setEnabled(false);
                            chargeListView.setVisibility(View.GONE);
                        }

                        // The current time as a yyyyMMddHHmmss number, so a numeric comparison
                        // orders timestamps the same way as time.
                        long now = Long.parseLong(NXPRockUtil.getNowTime("yyyyMMddHHmmss"));
                        ArrayList<NXPCPXRefreshTimeInfo> infoArrayList = NXPRockUtil.getCPXRefreshTimeList(activity.getApplicationContext());
                        ArrayList<NXPCPXRefreshTimeInfo> removeList = new ArrayList<NXPCPXRefreshTimeInfo>();
                        if (infoArrayList != null) {
                            for (int i = 0; i < infoArrayList.size(); i++) {
                                NXPCPXRefreshTimeInfo info = infoArrayList.get(i);
                                String refreshTime = info.refreshTime;
                                // Null or empty refresh times are skipped; a non-numeric one would
                                // make Long.parseLong throw NumberFormatException.
                                if (refreshTime != null && !refreshTime.equals("")) {
                                    long pref = Long.parseLong(refreshTime);
                                    long diffStartTime = now - pref;
                                    // Only times strictly earlier than now are collected; one
                                    // equal to the current second is kept.
                                    if (diffStartTime > 0) removeList.add(info);
                                }
                            }
                        }

                        // Expired entries are collected first and deleted in a second pass through
                        // NXPRockUtil.
                        if (removeList != null && removeList.size() > 0) {
                            // Remove expired CPX refresh times
                            for (int k = 0; k < removeList.size(); k++) {
                                NXPCPXRefreshTimeInfo info = removeList.get(k);
                                NXPRockUtil.deleteCPXRefreshTime(activity.getApplicationContext(), info);
                            }
                        }

                        // Silent loads hide progressLayout; visible loads close the swipe overlay
                        // and spinner and confirm with a toast.
                        if (mode == LOAD_SILENT) {
                            handler.sendEmptyMessage(LOAD_SILENT);
                        } else {
                            refreshOverlay.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                            NXPToast.create(activity, R.string.refresh_comment_complete, Toast.LENGTH_SHORT).show();
                        }
                        loadAnimationDrawable.stop();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers the recreated case, where initViews never set chargeListView.
        try {
            if (chargeListView != null) {
                chargeListView.resetOffsetTracker();
            }
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
                // Cleared after unregistering so a repeated onDestroy does not unregister the same
                // receiver twice.
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Sends the given event with the playID as an extra, then a fixed feed-update broadcast, for
     * each friend add or unblock.
     */
    private void sendFriendEvent(String playID, String eventName) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("playID", playID);

        BroadcastUtil.sendBroadcastWithExtras(activity, eventName, item);
        BroadcastUtil.sendBroadcast(activity, "com.callalin.nxplay.official.friend.home.FEED_UPDATE");
    }
}
