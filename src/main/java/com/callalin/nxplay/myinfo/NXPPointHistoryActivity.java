package com.callalin.nxplay.myinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPPointBalanceResult;
import com.callalin.nxplay.entity.NXPPointHistoryInfo;
import com.callalin.nxplay.entity.NXPPointHistoryListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;

/**
 * Shows the play-point balance and the first page of point history. On creation, the cached
 * balance is displayed while both the list and the empty view stay hidden. The balance request
 * then runs, and whether it succeeds or fails, it leads into the history request. A successful
 * balance saves the value, refreshes the text and broadcasts finish_balance_update. A finished
 * history load builds a new adapter, shows either the list or the empty view, and keeps the newest
 * entry's date. A receiver for that broadcast refreshes the balance text and reloads the history
 * when no broadcast-triggered load is in progress. onDestroy saves the kept date.
 */
public class NXPPointHistoryActivity extends NXPActivity{

    private TextView currentPointText;
    private ListView lstViewPointHistory;
    private View pointHistoryNoneLayout;

    /**
     * Server total returned by the last history load; it decides between the list and the empty
     * layout and is passed to the adapter with pageSize.
     */
    private int totalCount = 0;
    private int pageSize = 25;
    /**
     * Date of the first entry from the last non-empty load; it is saved in onDestroy only if a
     * load set it.
     */
    private String rctHistoryDate = "";
    /**
     * Set before a broadcast-triggered load and cleared when a load finishes, so overlapping
     * broadcasts do not start a second request while one is running.
     */
    private boolean isRefreshing = false;

    private NXPPointHistoryAdapter pointHistoryAdapter;

    private RefreshReceiver mRefreshReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_pointhistory_layout);

        mRefreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.action.finish_balance_update");
        ContextCompat.registerReceiver(this, mRefreshReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        NXPCommonHeaderView headerViewLayout = (NXPCommonHeaderView)findViewById(R.id.common_headerview);
        headerViewLayout.setText(getString(R.string.playlock_pointhistory_playpoint_text));
        headerViewLayout.setVisibilityLine(View.GONE);

        currentPointText = (TextView)findViewById(R.id.txtPoint);
        currentPointText.setText(NXPRockUtil.getPointBalance(this));
        lstViewPointHistory = (ListView)findViewById(R.id.point_history_lv);

        pointHistoryNoneLayout = findViewById(R.id.pointHistoryNoneLayout);
        // Both views stay hidden until the history response decides which one to show.
        lstViewPointHistory.setVisibility(View.GONE);
        pointHistoryNoneLayout.setVisibility(View.GONE);

        getCurrentPoint();

        PlayLog playLog = new PlayLog(this);
        playLog.SendA2SViewLog("PointHistory", null);
    }

    /*
     * 현재 포인트 호출
     */
    private void getCurrentPoint(){
        // This dialog covers both the balance and history requests; only the history callbacks
        // dismiss it.
        showLoadingDialog();

        final NXRetrofitAPI nxAPI = new NXRetrofitAPI(NXPPointHistoryActivity.this, NXPPointBalanceResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        nxAPI.request("/svc/getPointBalancePlayLock.nx", null, new NXRetrofitAPI.NXAPIListener<NXPPointBalanceResult>() {
            @Override
            public void onComplete(NXPPointBalanceResult data) {

                // The balance is stored in preferences first, because the displayed text is read
                // back from there.
                pref.setPlayLockPointBalance(data.getRemainBalance());
                currentPointText.setText(NXPRockUtil.getPointBalance(NXPPointHistoryActivity.this));
                NXPUtil.sendNXPBroadCast(NXPPointHistoryActivity.this, "com.callalin.nxplay.action.finish_balance_update");

                getPointHistoryList();
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPPointBalanceResult result, Exception e) {
                // A balance failure shows no error and still loads the history, so the dialog is
                // closed by the history callbacks.
                getPointHistoryList();
            }
        });
    }

    /*
     * 포인트 내역 호출
     */
    public void getPointHistoryList(){

        HashMap<String, Object> bodys = new HashMap<String, Object>();
        bodys.put("pageNo", 1);     // 처음 페이지 정보이기 때문에 1
        // Only page 1 is requested, with pageSize entries; the adapter receives pageSize and
        // totalCount.
        bodys.put("pageSize", pageSize);

        final NXRetrofitAPI nxAPI = new NXRetrofitAPI(NXPPointHistoryActivity.this, NXPPointHistoryListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        nxAPI.request("/svc/getPointHistoryPlayLock.nx", bodys, new NXRetrofitAPI.NXAPIListener<NXPPointHistoryListResult>() {
            @Override
            public void onComplete(NXPPointHistoryListResult data) {

                dismissLoadingDialog();

                totalCount = data.getTotalCount();

                // Each load replaces the adapter, so earlier rows are dropped rather than merged.
                pointHistoryAdapter = new NXPPointHistoryAdapter(NXPPointHistoryActivity.this, pref, data.getHistoryList(), pageSize, totalCount);
                lstViewPointHistory.setAdapter(pointHistoryAdapter);

                if(totalCount > 0 ) {
                    lstViewPointHistory.setVisibility(View.VISIBLE);
                    pointHistoryNoneLayout.setVisibility(View.GONE);

                    // Read only when totalCount is positive, so the first list entry is taken to
                    // be the newest one to remember.
                    rctHistoryDate = ((NXPPointHistoryInfo) data.getHistoryList().get(0)).date;
                }else {
                    lstViewPointHistory.setVisibility(View.GONE);
                    pointHistoryNoneLayout.setVisibility(View.VISIBLE);
                }

                // Cleared on both success and error so a later broadcast can start another load.
                isRefreshing = false;
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPPointHistoryListResult result, Exception e) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMsg, null, true);
                isRefreshing = false;
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Skipped when no load found entries, so a previously saved date is kept.
        if (!rctHistoryDate.equals("")){
            pref.setRctPointHistoryDate(rctHistoryDate);
        }

        if (mRefreshReceiver != null){
            unregisterReceiver(mRefreshReceiver);
        }

        super.onDestroy();
    }

    protected class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.callalin.nxplay.action.finish_balance_update")) {
                currentPointText.setText(NXPRockUtil.getPointBalance(NXPPointHistoryActivity.this));

                // The balance text always updates, but a new history request starts only if no
                // broadcast-triggered load is still running.
                if (!isRefreshing) {
                    isRefreshing = true;
                    getPointHistoryList();
                }
            }
        }
    }
}
