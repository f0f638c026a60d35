/*
 * Shows the point balance and the first page of point history. onCreateView first displays the
 * cached balance, then starts two requests: the balance result is saved to prefs and broadcast as
 * finish_balance_update, which makes the my-info screen reread its balances. The history request
 * loads page 1 of pageSize rows into an adapter. The first entry's date is kept and written to
 * prefs in onDestroy.
 */
package com.callalin.nxplay.myinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.PrefManager;

public class NXPPointHistoryFragment extends NXPFragment
{
    private Activity        activity;
    private PrefManager     prefs;

    private TextView        pointBalanceText;
    private ListView        historyListView;
    private TextView        emptyText;

    private NXPPointHistoryAdapter  historyAdapter;
    private LoadingDialog progressDialog;

    /**
     * totalCount comes from the server. pageSize, 25, goes to both the request and the adapter.
     * lastDate stays empty until a page with entries loads.
     */
    private int             totalCount = 0;
    private int             pageSize = 25;
    private String          lastDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The adapter later receives prefs.pref from this same "NXP_PREF" store.
        prefs = PrefManager.getInstance(activity, "NXP_PREF");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_pointhistory_layout, container, false);
        progressDialog = LoadingDialog.create(activity, false, 1);

        NXPCommonHeaderView headerView = (NXPCommonHeaderView) v.findViewById(R.id.common_headerview);
        headerView.setText(activity.getString(R.string.playlock_pointhistory_playpoint_text));
        headerView.setVisibilityLine(View.GONE);
        headerView.setBackButtonTag("NXPPointHistoryFragment");

        pointBalanceText    = (TextView) v.findViewById(R.id.txtPoint);
        // Shows the cached balance at once; loadPointBalance replaces it when the server answers.
        pointBalanceText.setText(NXPRockUtil.getPointBalance(activity));

        historyListView     = (ListView) v.findViewById(R.id.point_history_lv);
        emptyText           = (TextView) v.findViewById(R.id.pointhistory_none_layout);
        // Both views stay hidden until the history result decides which one to show.
        historyListView.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        loadPointBalance();
        loadPointHistory();

        return v;
    }

    private void loadPointBalance()
    {
        // The null dialog means the balance request shows no spinner. Its errors are ignored, so
        // the cached text stays in place.
        NXPAPI nxpapi = new NXPAPI(activity, null);
        nxpapi.getPointBalancePlayLock(new NXPAPI.NXPAPIListener() {
            @Override
            public void onError(int errorCode, String errorMsg, int httpErrorCode, NXPAPIResultSet result, Exception e) { }

            @Override
            public void onComplete(NXPAPIResultSet result)
            {
                prefs.setPointBalance(result.remainBalance);
                pointBalanceText.setText(NXPRockUtil.getPointBalance(activity));
                BroadcastUtil.sendBroadcast(activity, "com.callalin.nxplay.action.finish_balance_update");
            }
        });
    }

    public void loadPointHistory()
    {
        // This request gets the progress dialog, so the spinner covers only the history load.
        NXPAPI nxpapi = new NXPAPI(activity, progressDialog);
        nxpapi.getPointHistoryPlayLock(1, pageSize, new NXPAPI.NXPAPIListener() {
            @Override
            public void onError(int errorCode, String errorMsg, int httpErrorCode, NXPAPIResultSet result, Exception e) {
                // After an error both the list and the empty text stay hidden.
                handleApiError(errorCode, errorMsg, result, true);
            }

            @Override
            public void onComplete(NXPAPIResultSet result)
            {
                totalCount = result.totalCount;
                historyAdapter = new NXPPointHistoryAdapter(activity, prefs.pref, result.historyList,
                        pageSize, totalCount);
                historyListView.setAdapter(historyAdapter);
                // The choice depends on the server's totalCount, not the list size, and element 0
                // is read only in the positive branch.
                if(totalCount > 0)
                {
                    historyListView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    lastDate = result.historyList.get(0).date;
                }
                else
                {
                    historyListView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Store the date of the newest history entry
        if(!lastDate.equals(""))
            prefs.setLastPointHistoryDate(lastDate);
        // lastDate is written only when a page with entries has loaded.
        super.onDestroy();
    }
}
