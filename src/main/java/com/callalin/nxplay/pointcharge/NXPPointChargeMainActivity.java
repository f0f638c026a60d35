/*
 * Shows the point-charging screen: a list of ad offers the user can complete for points, plus a
 * button to turn on PlayLock. On create it registers a receiver for six in-app broadcasts, builds
 * the views and click handlers, then loads the list. Each load first asks AdvertisingIDLoader for
 * the advertising ID, then calls the server list endpoint. The response is turned into list rows
 * through NXPRockUtil, and expired CPX refresh times are pruned. mHandler drives delayed work
 * shared with the views: the pull-to-refresh reload and revealing CPQ rows 1.5 seconds after each
 * successful load. Tapping a row opens the supersonic, reservation, CPQ or CPX detail screen,
 * chosen from which data the row carries.
 */
package com.callalin.nxplay.pointcharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.ExtendListView;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPCPQADInfo;
import com.callalin.nxplay.entity.NXPCPXRefreshTimeInfo;
import com.callalin.nxplay.entity.NXPPointChargeListResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.reserveproduct.NXPReserveProductInfoActivity;
import com.callalin.nxplay.service.NXPOreoPackageJobService;
import com.callalin.nxplay.supersonic.NXPSupersonicActivity;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen activity; it relies on the pref field inherited from NXPActivity for the PlayLock state
 * and passes it to the list adapter.
 */
public class NXPPointChargeMainActivity extends NXPActivity {

    private ExtendListView chargeCPXListView;
    private NXPChargeCPXAdapter chargeCPXAdapter;
    /**
     * Raw list whose elements are read back as NXPADInfo; after a load, index 0 may hold
     * NXPRockUtil.recommendADInfo, and the list header sits before it in the ListView.
     */
    private ArrayList arrChargeCPX;
    private Button btnPlayRockOn;
    private View mChargeEmptyLayout;
    /**
     * mLoadingDialog is created once in setupViews and used by normal loads;
     * playLockInitProgressDlg is created fresh on each PlayLock button click and closed by the
     * PLAYLOCK_INIT_DLG_DISMISS broadcast.
     */
    private LoadingDialog mLoadingDialog, playLockInitProgressDlg;
    /**
     * Mode 0 shows the blocking loading dialog during a load; the pull-to-refresh path passes 1
     * and relies on the swipe spinner and overlay instead.
     */
    private final int NORMAL_REFRESH = 0x00;
    /**
     * The two message codes are handled by mHandler: 3 triggers a pull-to-refresh load and 4
     * reveals CPQ rows.
     */
    private final int MESSAGE_INIT_SECTION_VIEW_API_DATA = 3;
    private final int CPQ_TOOLTIP_REFRESH = 4;
    private int mRefreshType = NORMAL_REFRESH;
    private NXPADInfo curADInfo;
    private SwipeRefreshLayout mLySwipeRefreshLayout;
    private View mBackBtnLayout, mLyRefreshOverlay;
    /**
     * Set by the CPXDETAIL_SET_REFRESH broadcast and consumed once by onResume, so returning from
     * a detail screen reloads the list.
     */
    private boolean isRefresh;
    private PointChargeReceiver mPointChargeReceiver;

    /**
     * Receives only the actions added to the filter in onCreate; it is registered as not exported,
     * so only broadcasts from this app reach it.
     */
    protected class PointChargeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action cannot match any case, so it is ignored before the
            // switch.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch(action) {

                //플레이락 초기 프로그레스 dissmiss
                case "com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS" :
                    // The dialog exists only after the PlayLock button was clicked; the null and
                    // isShowing checks let a stray broadcast arrive safely, and dismiss errors are
                    // only logged.
                    if( playLockInitProgressDlg != null && playLockInitProgressDlg.isShowing() ) {
                        try { playLockInitProgressDlg.dismiss(); } catch (IllegalArgumentException e) { e.printStackTrace(); } catch(Exception e) { e.printStackTrace(); }
                    }

                    break;

                case "com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE" :
                    refreshPointStationADList(); //충전완료후 sectionview리스트 재요청
                    break;

                case "com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE" :
                    // Turning PlayLock on is persisted in pref, which setupViews reads on the next
                    // create to keep the button hidden.
                    pref.setPlayLockOn(true);
                    btnPlayRockOn.setVisibility(View.GONE);

                    Toast.makeText(NXPPointChargeMainActivity.this, R.string.playlock_on_complete, Toast.LENGTH_SHORT).show();
                    break;

                case "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE" :
                    btnPlayRockOn.setVisibility(View.VISIBLE);

                    Toast.makeText(NXPPointChargeMainActivity.this,R.string.playlock_off_complete,Toast.LENGTH_SHORT).show();
                    break;

                case "com.callalin.nxplay.action.prereserve_list_refresh" :
                    // Reloads in normal mode, so the blocking loading dialog is shown.
                    getPointStationADList(NORMAL_REFRESH);
                    break;

                case "com.callalin.nxplay.pointcharge.CPXDETAIL_SET_REFRESH" :
                    // Only marks the flag; the reload waits for onResume so it runs when this
                    // screen is visible again.
                    setIsRefresh(true);
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_main_pointcharge);
        mPointChargeReceiver = new PointChargeReceiver();

        IntentFilter filter = new IntentFilter();

        //플레이락 관련...
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS");
        filter.addAction("com.callalin.nxplay.action.prereserve_list_refresh");
        filter.addAction("com.callalin.nxplay.pointcharge.CPXDETAIL_SET_REFRESH");
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE");
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE");
        filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
        // The receiver is registered before any view or data setup and is unregistered in
        // onDestroy.
        ContextCompat.registerReceiver(NXPPointChargeMainActivity.this, mPointChargeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The order matters: initViews looks up the views that setupViews and setupListener use,
        // and initData needs mLoadingDialog from setupViews.
        initViews();
        setupViews();
        setupListener();
        NXPRockUtil.setPrefPointBalance(getApplicationContext());
        initData();

        // The package job is scheduled only on Android 8.0 (API 26) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NXPOreoPackageJobService.scheduleJob(getApplicationContext());
        }

        PlayLog playLog =  new PlayLog(this);
        playLog.SendA2SViewLog("PointCharge",null);
    }



    @Override
    protected void onResume() {
        // The flag is cleared after the reload starts, so one broadcast causes one reload.
        if(isRefresh) {
            initData();
            isRefresh = false;
        }
        super.onResume();
    }

    private void refreshPointStationADList() {
        initData();
    }

    private void initData() {
        getPointStationADList(NORMAL_REFRESH);
    }


    private void initViews() {
        // If no inflater is returned, headerView stays null and mChargeEmptyLayout is never set.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = null;

        if (inflater != null) {
            headerView = inflater.inflate(R.layout.charge_list_header_layout, null);
        }
        btnPlayRockOn = findViewById(R.id.btnPlayRockOn);
        chargeCPXListView =  findViewById(R.id.charge_cpx_listView);
        chargeCPXListView.addHeaderView(headerView);

        if( headerView != null ) {
            // The empty-state view lives inside the list header, so it scrolls with the list and
            // its visibility is toggled after each load.
            mChargeEmptyLayout = headerView.findViewById(R.id.charge_empty_layout);
        }

        mLySwipeRefreshLayout = findViewById(R.id.lySwipeRefreshLayout);
        mLyRefreshOverlay = findViewById(R.id.lyRefreshOverlay);
        mBackBtnLayout = findViewById(R.id.back_btn_layout);
    }

    private void setupViews() {

        // The PlayLock button is shown only while PlayLock is off in pref; the ON and OFF
        // broadcasts update it later.
        if(pref.getPlayLockOn()) {
            btnPlayRockOn.setVisibility(View.GONE);
        } else {
            btnPlayRockOn.setVisibility(View.VISIBLE);
        }
        mLySwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C14963"));
        mLoadingDialog =  LoadingDialog.getDialog(this,false, 1);
    }

    @Override
    public void onDestroy() {
        try {
            // Cleanup steps run in one try block; any exception is logged and super.onDestroy
            // still runs.
            if( chargeCPXListView != null ) chargeCPXListView.clearScrollTracker();
            if( mPointChargeReceiver != null ) {
                unregisterReceiver(mPointChargeReceiver);
                mPointChargeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void setupListener(){
        //플레이락 시작하기 button...
        btnPlayRockOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click, shows a progress dialog, then starts the PlayLock checks; the
                // dialog stays up until the PLAYLOCK_INIT_DLG_DISMISS broadcast arrives.
                PlayLog playLog = new PlayLog(NXPPointChargeMainActivity.this);
                playLog.SendA2SClickLog("PointCharge", "PointCharge_PlayrockOn",null);
                playLockInitProgressDlg = LoadingDialog.getDialog(NXPPointChargeMainActivity.this,false, 1);

                playLockInitProgressDlg.show();
                NXPRockUtil.checkBeforeStartPlayLock2(NXPPointChargeMainActivity.this);
            }
        });

        //cpx리스트 클릭...
        chargeCPXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // ListView positions count header rows, so the header count is subtracted; with
                // one header, a tap at position 3 reads arrChargeCPX index 2, and a header tap
                // gives -1 and returns below.
                if(chargeCPXListView.getHeaderViewsCount() > 0){
                    position = position-chargeCPXListView.getHeaderViewsCount();
                }

                // The tap is ignored when no list has loaded yet, the index is negative or equals
                // the list size, or the element is null.
                if(arrChargeCPX == null || position < 0 || position == arrChargeCPX.size() || arrChargeCPX.get(position) == null) {
                    return;
                }

                curADInfo = (NXPADInfo) arrChargeCPX.get(position);

                if(curADInfo == null) {
                    return;
                }

                //supersonic cpx 클릭 작업...
                if(TextUtils.isEmpty(curADInfo.appID) == false && curADInfo.appID.equalsIgnoreCase("_bonus_supersonic_ad_") == true){
                    // Rows whose appID matches the bonus supersonic marker, ignoring case, open
                    // the supersonic screen; all others go through the branch below.
                    PlayLog playLog = new PlayLog(NXPPointChargeMainActivity.this);
                    playLog.SendA2SClickLog("PointCharge", "PointCharge_Bonus", null);
                    Intent intent = new Intent(NXPPointChargeMainActivity.this, NXPSupersonicActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else{
                    // Only one id is logged, in this priority order: reservation execution number,
                    // then CPQ contract, then offerwall ad key, and otherwise the in-house
                    // execution number.
                    HashMap<String, String> params = new HashMap<>();
                    if(curADInfo.reservationData != null) {
                        params.put("CPAR_contract", ((NXPADInfo) arrChargeCPX.get(position)).reservationData.executionNo + "");
                    } else if(curADInfo.cpqADInfo != null){
                        params.put("CPQ_contract" , ((NXPADInfo) arrChargeCPX.get(position)).cpqADInfo.contractNo + "");
                    } else if(curADInfo.pointStationADInfo != null) {
                        params.put("CPX_offerwall_adkey" , ((NXPADInfo) arrChargeCPX.get(position)).pointStationADInfo.adKey + "");
                    } else {
                        params.put("CPX_Inhouse_execution" , ((NXPADInfo) arrChargeCPX.get(position)).execNo + "");
                    }
                    PlayLog playLog = new PlayLog(NXPPointChargeMainActivity.this);
                    playLog.SendA2SClickLog("PointCharge", "PointCharge_Select", params);

                    // Reservation rows open the reservation screen whatever their isCharge value;
                    // other rows open a screen only when isCharge is true, so a non-charge row is
                    // logged but opens nothing.
                    if(((NXPADInfo) arrChargeCPX.get(position)).reservationData != null) { //예약상품 처리...
                        Intent intent = new Intent();
                        intent.setClass(NXPPointChargeMainActivity.this, NXPReserveProductInfoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("execNo", ((NXPADInfo) arrChargeCPX.get(position)).reservationData.executionNo);
                        intent.putExtra("reserveTitle" , ((NXPADInfo) arrChargeCPX.get(position)).reservationData.title);
                        startActivity(intent);
                    }
                    else {
                        if (((NXPADInfo) arrChargeCPX.get(position)).isCharge) {
                            /*
                             * cpx+cpq 작업을 위한 처리...
                             */
                            curADInfo = (NXPADInfo) arrChargeCPX.get(position);

                            // Rows with CPQ data open the CPQ screen with contract number,
                            // category and title; all other charge rows open the CPX detail
                            // screen.
                            if (curADInfo.cpqADInfo != null) {
                                Intent intent = new Intent();
                                intent.setClass(NXPPointChargeMainActivity.this, NXPChargeCPQActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                intent.putExtra("contractNo", curADInfo.cpqADInfo.contractNo);
                                intent.putExtra("adCategory", curADInfo.cpqADInfo.adCategory);
                                intent.putExtra("title", curADInfo.cpqADInfo.title);

                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(NXPPointChargeMainActivity.this, NXPChargeCPXDetailActivity.class);

                                if(curADInfo.pointStationADInfo != null) { //pointstation
                                    // companyCode tells the detail screen the source: 2 for an
                                    // offerwall row keyed by its ad key, 1 for other rows keyed by
                                    // contractNo.
                                    intent.putExtra("companyCode", 2);
                                    // The ad key is a string and must hold a decimal long, or
                                    // Long.parseLong throws NumberFormatException.
                                    intent.putExtra("contractNo",Long.parseLong(curADInfo.pointStationADInfo.adKey));
                                } else { //그외...
                                    intent.putExtra("companyCode", 1);
                                    intent.putExtra("contractNo", curADInfo.contractNo);
                                }

                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        mLySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The overlay is shown while the swipe spinner runs, and the load starts 500 ms
                // later through mHandler with mode 1.
                mLyRefreshOverlay.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(MESSAGE_INIT_SECTION_VIEW_API_DATA, 500);
            }
        });

        mBackBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loads the list in two async steps: advertising ID lookup, then the server request; the
     * result callbacks update the views.
     */
    private void getPointStationADList(int prevMode) {

        final int refreshType = prevMode;

        AdvertisingIDLoader advertisingIDLoader = new AdvertisingIDLoader();
        advertisingIDLoader.getAdvertisingID(getApplicationContext(), new AdvertisingIDLoader.AdvertisingIDLoadingListener() {
            @Override
            public void onAdIDComplete(String id, boolean bLimit, boolean bSuccess) {

                // The mode is stored in a shared field only once the advertising ID is known. The
                // callbacks read the mode captured for this load, not the shared field.
                mRefreshType = refreshType;

                if(mRefreshType == NORMAL_REFRESH) {
                    try {
                        mLoadingDialog.show();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                // The ad ID is sent only when the lookup succeeded and ad tracking is not limited;
                // otherwise an empty string is sent.
                String adID = "";
                if(bLimit == false && bSuccess == true){
                    adID = id;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("adID", adID);
                // The request encrypts with the UDID crypt type and passes the ad ID as its only
                // parameter.
                new NXRetrofitAPI<NXPPointChargeListResult>(NXPPointChargeMainActivity.this, NXPPointChargeListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/getPointStationADListAdvanceReservationList.nx", params, new NXRetrofitAPI.NXAPIListener<NXPPointChargeListResult>() {
                    @Override
                    public void onError(int errorCode, String errorMessage, NXPPointChargeListResult act, Exception apiException) {

                        // On error the loading dialog is closed only in normal mode, but the
                        // overlay and swipe spinner are always reset so the screen does not stay
                        // blocked.
                        if(refreshType == NORMAL_REFRESH) {
                            try {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                        showErrorAlertMessage(errorCode, errorMessage, null, true);
                        mLyRefreshOverlay.setVisibility(View.GONE);
                        mLySwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete(NXPPointChargeListResult act) {

                        // Swipe is re-enabled first because an earlier empty result may have
                        // disabled it.
                        mLySwipeRefreshLayout.setEnabled(true);

                        // The old list is emptied before the field is replaced by the newly built
                        // list.
                        if(arrChargeCPX != null) {
                            if(arrChargeCPX.size() > 0) {
                                arrChargeCPX.clear();
                            }
                        }

                        //광고 리스트
                        NXPRockUtil.setADListForChargeCPX(getApplicationContext(), act);
                        //완료 리스트...
                        NXPRockUtil.setCompleteADList(getApplicationContext(), act.getAppIDList());

                        // Rows are built only after the response has been stored by the two calls
                        // above.
                        arrChargeCPX =  NXPRockUtil.getADListForChargeCPXGroup(getApplicationContext(),act);

                        //1.5초 후 cpq 항목의 isSecret 표시 해제
                        mHandler.sendEmptyMessageDelayed(CPQ_TOOLTIP_REFRESH, 1500);

                        // A recommended ad, when NXPRockUtil has one, is put at the top of the
                        // list.
                        NXPADInfo recommendADInfo = NXPRockUtil.recommendADInfo;
                        if(recommendADInfo != null) {
                            arrChargeCPX.add(0, recommendADInfo);
                        }

                        // A new adapter is set on every successful load; with no rows the list is
                        // hidden and swipe is disabled, so the user cannot pull to refresh an
                        // empty screen.
                        int nSize = arrChargeCPX.size();
                        if(arrChargeCPX != null && nSize > 0) {
                            chargeCPXAdapter = new NXPChargeCPXAdapter(NXPPointChargeMainActivity.this,pref,  arrChargeCPX, act.getGroupList());
                            chargeCPXListView.setAdapter(chargeCPXAdapter);

                            //adlist 들중에 isCharge 여부가 모두 false인것들...
                            boolean bEmpty = true;
                            // The empty-state header is shown when no row has isCharge true, even
                            // though rows such as reservations may still be listed.
                            if(nSize > 0 ) {
                                for(int i = 0; i < nSize; ++i){
                                    if( ((NXPADInfo)arrChargeCPX.get(i)).isCharge == true ) {
                                        bEmpty = false;
                                        break;
                                    }
                                }

                                if(bEmpty) {
                                    mChargeEmptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mChargeEmptyLayout.setVisibility(View.GONE);
                                }

                                chargeCPXListView.setVisibility(View.VISIBLE);
                            }
                        } else{
                            mLySwipeRefreshLayout.setEnabled(false);
                            chargeCPXListView.setVisibility(View.GONE);
                        }

                        // Times use the fixed-width yyyyMMddHHmmss pattern, most significant field
                        // first, so comparing them as longs matches time order.
                        long nowTime = Long.parseLong(NXPRockUtil.getNowTime("yyyyMMddHHmmss"));
                        ArrayList<NXPCPXRefreshTimeInfo> refreshList = NXPRockUtil.getCPXRefreshTimeList(getApplicationContext());
                        ArrayList<NXPCPXRefreshTimeInfo> refreshDeleteList = new ArrayList<NXPCPXRefreshTimeInfo>();

                        // Entries with a null or empty refresh time are skipped; an entry whose
                        // time is strictly earlier than now gives a positive difference and is
                        // marked for deletion, while one equal to now is kept.
                        if(refreshList != null){
                            for(int i = 0; i < refreshList.size(); i++){
                                NXPCPXRefreshTimeInfo data = refreshList.get(i);
                                String time = data.refreshTime;
                                if(time == null || time.equals("")){
                                    continue;
                                }

                                if((nowTime - Long.parseLong(time)) > 0){
                                    refreshDeleteList.add(data);
                                }
                            }
                        }

                        // Deletion runs after the scan so the stored list is not changed while it
                        // is being read.
                        if(refreshDeleteList.size() > 0){
                            for(int i = 0; i < refreshDeleteList.size(); i++){
                                NXPCPXRefreshTimeInfo data = refreshDeleteList.get(i);
                                NXPRockUtil.deleteCPXRefreshTime(getApplicationContext(), data);
                            }
                        }

                        // Closes the indicator that matches this load's mode: the dialog for
                        // normal loads, the overlay and swipe spinner for pull-to-refresh.
                        if(refreshType == NORMAL_REFRESH) {
                            try {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mLyRefreshOverlay.setVisibility(View.GONE);
                            mLySwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }


    /**
     * Bound to the main looper, so delayed messages run on the UI thread and can touch views and
     * the shared list.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Mode 1 makes the load skip the blocking dialog and end by resetting the swipe
                // spinner.
                case MESSAGE_INIT_SECTION_VIEW_API_DATA :
                    getPointStationADList(1);
                    break;

                case CPQ_TOOLTIP_REFRESH :

                    //cpq 항목의 isSecret을 해제하고 리스트 갱신
                    if(arrChargeCPX != null && arrChargeCPX.size() > 0) {
                        // Clears isSecret on every CPQ row so the adapter stops showing it as
                        // hidden; rows without CPQ data are left as they are.
                        for(int i = 0; i< arrChargeCPX.size(); ++i) {
                            NXPADInfo info = (NXPADInfo) arrChargeCPX.get(i);
                            if(info != null) {
                                NXPCPQADInfo cpqInfo = info.cpqADInfo;
                                if(cpqInfo != null) {
                                    cpqInfo.isSecret = false;
                                }
                            }
                        }
                    }

                    // The adapter is given the current list again before redrawing, since a later
                    // load may have replaced the arrChargeCPX field.
                    if(chargeCPXAdapter != null) {
                        chargeCPXAdapter.setArrData(arrChargeCPX);
                        chargeCPXAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    /**
     * Called from the receiver; onResume reads and clears the flag.
     */
    private void setIsRefresh(boolean isRefresh){
        this.isRefresh = isRefresh;
    }
}
