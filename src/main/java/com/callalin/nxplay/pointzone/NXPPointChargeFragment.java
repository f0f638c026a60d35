/*
 * Shows a list of point-charging offers grouped under horizontally scrolling tab titles, and
 * reloads it on demand. Every load starts in getPointStationADList, which fetches the advertising
 * ID and hands off to NXPPointChargeFragmentAdIDListener and then
 * NXPPointChargeFragmentADListListener. That listener fills arrChargeCPX, groupIndexList, the tab
 * row and the adapter on this fragment. The refresh type picks the progress UI: 0 for the first
 * load from onCreateView, 1 for broadcast reloads with a loading dialog, 2 for pull-to-refresh
 * with an overlay. A receiver registered in onCreate and released in onDestroy reacts to play lock
 * and refresh broadcasts.
 */
package com.callalin.nxplay.pointzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fsn.cauly.Y.i$a;
import com.fsn.cauly.Y.r1$a;
import com.fsn.cauly.Y.u1;
import com.ironsource.adqualitysdk.sdk.ads.ue08;
import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.ExtendListView;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialogClickCallback;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPGroupInfo;
import com.callalin.nxplay.pointcharge.NXPChargeCPXAdapter;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;

import kr.co.callalin.npaccount.NPAccount;

public class NXPPointChargeFragment extends NXPFragment {

    public ExtendListView chargeCPXListView;
    /**
     * Shown while the play lock check runs after the overlay permission screen returns; closed by
     * the PLAYLOCK_INIT_DLG_DISMISS broadcast.
     */
    public LoadingDialog playLockInitProgressDlg;
    /**
     * Rebuilt on each successful load: the recommended entry, when present, comes first, then a
     * lockscreen-setting placeholder, then the grouped offers.
     */
    public ArrayList arrChargeCPX;
    public NXPChargeCPXAdapter chargeCPXAdapter;
    public NXPADInfo curADInfo;
    public SwipeRefreshLayout mLySwipeRefreshLayout;
    public View mLyRefreshOverlay;

    public HorizontalScrollView groupScrollView;
    public LinearLayout groupTitleLayout;
    public View contentLayout, emptyLayout;
    public TextView btnPointChargeRefresh;
    public View gradientView;

    /**
     * One entry per run of consecutive offers sharing a group number, with startIndex pointing at
     * the run's first offer; entries map one to one onto the children of groupTitleLayout.
     */
    public final ArrayList<NXPGroupInfo> groupIndexList = new ArrayList<>();

    public PointChargeReceiver mPointChargeReceiver;
    /**
     * Lets the point promotion be requested only on the first onResume of this fragment instance.
     */
    public boolean isShowPointChargeBanner = true;

    /**
     * Asynchronous and returns nothing: the advertising ID is loaded first, then the list request
     * is sent, and the listeners update this fragment's views when the response arrives.
     */
    public final void getPointStationADList(int _refreshType) {

        AdvertisingIDLoader loader = new AdvertisingIDLoader();

        loader.getAdvertisingID(mActivity.getApplicationContext(), new NXPPointChargeFragmentAdIDListener(this, _refreshType));
    }


    /**
     * Handed to every new NXPChargeCPXAdapter as its item click listener;
     * NXPPointChargeFragmentOverlayDialogListener reaches this fragment through the callback's
     * fragment field.
     */
    public final QrDecodeCallback mOnViewItemClickListener = new QrDecodeCallback(this, 19);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.fragment_pointcharge_layout, container, false);

        chargeCPXListView = (ExtendListView) _view.findViewById(R.id.charge_cpx_listView);
        mLySwipeRefreshLayout = (SwipeRefreshLayout) _view.findViewById(R.id.lySwipeRefreshLayout);
        mLySwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C14963"));
        mLyRefreshOverlay = _view.findViewById(R.id.lyRefreshOverlay);
        groupScrollView = _view.findViewById(R.id.groupScrollView);
        groupTitleLayout = _view.findViewById(R.id.groupTitleLayout);
        contentLayout = _view.findViewById(R.id.contentLayout);
        emptyLayout = _view.findViewById(R.id.emptyLayout);
        btnPointChargeRefresh = _view.findViewById(R.id.btnPointChargeRefresh);
        gradientView = _view.findViewById(R.id.gradientView);

        chargeCPXListView.setOnItemClickListener(new NXPListAlertDialogClickCallback(this, 5));

        mLySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The overlay stays visible until the type 2 load finishes; both the success and
                // error paths hide it and stop the spinner.
                mLyRefreshOverlay.setVisibility(View.VISIBLE);
                getPointStationADList(2);
            }
        });

        chargeCPXListView.setOnScrollingListener(new ue08(this));

        btnPointChargeRefresh.setOnClickListener(new u1(this, 28));

        final Context context = mActivity.getApplicationContext();
        NXPPrefCtl mNXPPrefCtl = this.mNXPPrefCtl;
        NXPADInfo recommendInfo = NXPRockUtil.recommendADInfo;
        String sn = mNXPPrefCtl.getNexonSN();
        // A negative cached value means that balance or count is not known yet; the -1 default
        // makes a missing invite count trigger the update too, but only when a serial number is
        // stored.
        if (sn != null && !sn.equals("") && (mNXPPrefCtl.getPlayLockPointBalance() < 0 || mNXPPrefCtl.getNexonCashBalance() < 0 || mNXPPrefCtl.getNexonInventoryCount() < 0 || mNXPPrefCtl.getPref().getLong("invitefriendCount", -1) < 0)) {
            NXPUtil.sendNXPBroadCast(context, "com.callalin.nxplay.action.request_balance_update");
        }

        // The first load uses type 0, which shows no loading dialog, and on completion it takes
        // the same cleanup path as pull-to-refresh.
        getPointStationADList(0);

        return _view;
    }


    @Override
    public final void onDestroy() {
        // Nulling the receiver after unregistering stops a second unregister, and the catch keeps
        // a failed unregister from blocking super.onDestroy().
        try {
            if (mPointChargeReceiver != null) {
                mActivity.unregisterReceiver(mPointChargeReceiver);
                mPointChargeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main looper, so messages such as the delayed one the list listener posts are
     * handled on the UI thread.
     */
    public final r1$a mHandler = new r1$a(this, Looper.getMainLooper(), 6);


    /**
     * Registered only for the six actions added in onCreate, and active from onCreate until
     * onDestroy, even while no view exists.
     */
    public class PointChargeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context _context, Intent _intent) {
            String action = _intent.getAction();
            if (action != null) {
                switch (action) {

                    // These three actions reload the list with type 1, which shows the loading
                    // dialog while the request runs.
                    case "com.callalin.nxplay.pointcharge.CPXDETAIL_SET_REFRESH":
                        getPointStationADList(1);
                        break;

                    case "com.callalin.nxplay.action.prereserve_list_refresh":
                        getPointStationADList(1);
                        break;

                    case "com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE":
                        getPointStationADList(1);
                        break;

                    case "com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE":
                        // The play lock flag is saved before the adapter check, so it is stored
                        // even when no list has been built yet.
                        mNXPPrefCtl.setPlayLockOn(true);
                        if (chargeCPXListView == null || chargeCPXAdapter == null)
                            break;
                        // Setting the same adapter again makes the list rebuild every row, so rows
                        // reflect the new play lock state.
                        chargeCPXListView.setAdapter(chargeCPXAdapter);
                        chargeCPXAdapter.notifyDataSetChanged();
                        Toast.makeText(mActivity, R.string.playlock_on_complete, Toast.LENGTH_SHORT).show();
                        break;

                    case "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE":
                        if (chargeCPXListView == null || chargeCPXAdapter == null)
                            break;
                        chargeCPXListView.setAdapter(chargeCPXAdapter);
                        chargeCPXAdapter.notifyDataSetChanged();
                        Toast.makeText(mActivity, R.string.playlock_off_complete, Toast.LENGTH_SHORT).show();
                        break;

                    case "com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS":
                        // Dismiss is guarded because the dialog may already be closed or its
                        // window detached by the time the broadcast arrives.
                        if (playLockInitProgressDlg != null && playLockInitProgressDlg.isShowing()) {
                            try {
                                playLockInitProgressDlg.dismiss();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }

    }

    @Override
    public final void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
        // Request code 100 is the overlay permission screen opened by
        // NXPPointChargeFragmentOverlayDialogListener.
        if (_requestCode == 100) {

            // Below Android 10 this condition is false, so the else branch runs there even when
            // overlay permission exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Settings.canDrawOverlays(mActivity)) {

                //플레이락체크하기
                playLockInitProgressDlg = LoadingDialog.getDialog(mActivity, 1);
                playLockInitProgressDlg.show();

                Context context = mActivity.getApplicationContext();
                // The dialog shown above stays open until the play lock init dismiss broadcast
                // reaches the receiver.
                NXPRockUtil.checkBeforeStartPlayLock2(context);

            } else {
                // Without the permission, play lock is turned off in preferences and the user is
                // told why.
                mNXPPrefCtl.setPlayLockOn(false);
                Toast.makeText(mActivity, R.string.draw_overlay_not_set_toast_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Registering in onCreate rather than onCreateView keeps the receiver alive for the
        // fragment's whole life, matching the unregister in onDestroy.
        mPointChargeReceiver = new PointChargeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS");
        intentFilter.addAction("com.callalin.nxplay.action.prereserve_list_refresh");
        intentFilter.addAction("com.callalin.nxplay.pointcharge.CPXDETAIL_SET_REFRESH");
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_CHARGE_COMPLETE");
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE");
        intentFilter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");

        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        ContextCompat.registerReceiver(mActivity, mPointChargeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onResume(){
        super.onResume();
        PlayLog playLog = new PlayLog(this.mActivity);
        // A view log is sent on every resume, unlike the promotion below.
        playLog.SendA2SViewLog("PointCharge", null, null);

        if(isShowPointChargeBanner){
            NPAccount npAccount = NPAccount.getInstance(this.mActivity);
            npAccount.getPromotion(
                    this.mActivity,
                    "point",
                    new i$a(npAccount, this.mActivity,"point")
            );
            isShowPointChargeBanner = false;
        }

    }

    public final void setHscrollViewBoldText(int pos) {
        for (int i = 0; i < groupTitleLayout.getChildCount(); i++) {
            View view = groupTitleLayout.getChildAt(i);
            NXPLv2TextView textView = (NXPLv2TextView) view.findViewById(R.id.textGroupName);
            // pos is a tab index as stored in each title's tag; any other index, including one out
            // of range, leaves every title at normal weight and grey.
            if (i == pos) {
                textView.setCustomFontWeight(700);
                textView.setTextColor(Color.parseColor("#333333"));
            } else {
                textView.setCustomFontWeight(400);
                textView.setTextColor(Color.parseColor("#747A86"));
            }
        }
    }
}
