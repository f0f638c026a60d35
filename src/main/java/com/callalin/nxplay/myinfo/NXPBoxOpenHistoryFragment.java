/*
 * Shows the user's box-open history as a list fetched from the server, with an empty-state view
 * and a button that sends the user toward buying a box. onCreate caches the activity and a loading
 * dialog, onCreateView binds the header and views, and onViewCreated wires the button and then
 * starts the request. The request's result fills the list through NXPBoxOpenHistoryAdapter. Screen
 * and event analytics go through a new AnalyticsTracker built on each call.
 */
package com.callalin.nxplay.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPAPILotteryHistoryInfo;
import com.callalin.nxplay.myinfo.NXPBoxOpenHistoryAdapter;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NXPBoxOpenHistoryFragment extends NXPFragment {

    private static final String TAG = NXPBoxOpenHistoryFragment.class.getSimpleName();

    private Activity activity;

    private LoadingDialog loadingDialog;


    private ListView historyList;
    private Button moveToPurchaseButton;
    private View emptyView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be set before logScreen runs below. logScreen, the API call, the adapter and
        // the header text all read this field, not getActivity().
        activity = super.getActivity();
        // The same dialog instance is handed to every NXPAPI request made by loadHistory.
        loadingDialog = LoadingDialog.create(activity, false, 1);

        logScreen("NXPBoxOpenHistoryFragment", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_boxopen_history_list_layout, container, false);

        NXPCommonHeaderView headerView = (NXPCommonHeaderView)rootView.findViewById(R.id.common_headerview);
        headerView.setText(activity.getString(R.string.playlock_box_open_history_title));
        headerView.setVisibilityLine(View.VISIBLE);
        headerView.setBackButtonTag(TAG);


        historyList = (ListView)rootView.findViewById(R.id.listViewHistory);
        moveToPurchaseButton = (Button)rootView.findViewById(R.id.lyMoveToPurchaseBox);
        emptyView = rootView.findViewById(R.id.lyEmpty);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The click logs an analytics event first and then broadcasts the landing intent, so the
        // event is sent even if no receiver handles the broadcast.
        moveToPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent("NXP_BOX_OPEN_HISTORY", "Buy", null);

                Intent intent = new Intent();
                Bundle extras = new Bundle();
                // The values are nested in a Bundle under the landing bundle key. pushType is an
                // int while both categories are strings, so a receiver must read them with
                // matching getters.
                extras.putInt("pushType", 1019);
                extras.putString("maincategory", "2");
                extras.putString("subcategory", "0");
                intent.putExtra("com.callalin.nxplay.app_landing_bundle_key", extras);
                intent.setAction("com.callalin.nxplay.action.APP_LANDING");
                // Navigation is left to whichever receiver is registered for the APP_LANDING
                // action. This fragment does not switch screens itself.
                activity.sendBroadcast(intent);
            }
        });

        // Runs each time the view is created, so returning to this screen fetches the history
        // again.
        loadHistory();

    }

    private void loadHistory() {
        // A successful response goes to showHistory, and a failure goes to handleApiError with the
        // flag set to true.
        new NXPAPI(activity, loadingDialog).lotteryHistoryShop(1, 200, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResultSet response) {
                showHistory(response.lotteryHistoryList);
            }

            @Override
            public void onError(int api, String provider, int errorCode, NXPAPIResultSet response, Exception e) {
                handleApiError(api, provider, response, true);
            }
        });
    }

    private void showHistory(List<NXPAPILotteryHistoryInfo> data) {
        // A null list and an empty list are treated alike: the list is hidden and the empty view
        // is shown. In the other branch emptyView keeps whatever visibility the layout gave it.
        if(data == null || data.size() <= 0) {
            historyList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // An exception while building or setting the adapter is only printed, and the list
            // stays in its previous visibility.
            try {
                NXPBoxOpenHistoryAdapter adapter = new NXPBoxOpenHistoryAdapter(activity, data);
                historyList.setAdapter(adapter);
                historyList.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * TextUtils.isEmpty treats null and "" alike, so either one leaves that key out. For example,
     * logEvent("NXP_BOX_OPEN_HISTORY", "Buy", null) sends the params {Name=Buy} under the fixed
     * category NXPBoxOpenHistoryFragment.
     */
    private void logEvent(String action, String name, String value) {
        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(name)) {
            params.put("Name", name);
        }
        if(!TextUtils.isEmpty(value)) {
            params.put("Value", value);
        }

        AnalyticsTracker tracker = new AnalyticsTracker(activity);
        tracker.sendEvent("NXPBoxOpenHistoryFragment", action, params);
    }

    /**
     * onCreate passes a null value, so the screen view is sent with an empty params map.
     */
    private void logScreen(String screen, String value) {
        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(value)) {
            params.put("Value", value);
        }

        AnalyticsTracker tracker = new AnalyticsTracker(activity);
        tracker.sendScreenView(screen, params);
    }
}
