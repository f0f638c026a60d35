/*
 * Shows the quests for one contract, fetched from the server, with a notice panel and a header row
 * above the list. The user can open a quest's detail screen or send a join request. onCreate reads
 * the contract number, category and title from the arguments, restores any selected quest and
 * registers a refresh receiver; onCreateView then binds the views and starts the load. The load
 * callback stores the quest list, title, app id and category in fields, fills the notice panel and
 * header row, and builds the adapter and listeners. A refresh broadcast repeats the same load, and
 * the confirm button fetches the advertising id before calling the join API.
 */
package com.callalin.nxplay.pointcharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPToast;
import com.callalin.nxplay.entity.NXPQuestInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.AdvertisingIDLoader;
import com.callalin.nxplay.util.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class NXPChargeCPQFragment extends NXPFragment {
    private Activity activity;
    private LoadingDialog loadingDialog;

    private NXPCommonHeaderView headerView;		// 타이틀 헤더
    /**
     * Null until the first successful load; each load replaces it with the server's list, and item
     * clicks index into it after subtracting the header row count.
     */
    private List<NXPQuestInfo> questList = null;
    private ListView listView = null;                           // 리스트

    private View noticeLayout = null;
    private TextView noticeTitle = null;
    private TextView noticeDesc = null;
    private ImageView noticeImage = null;
    private Button confirmButton = null;

    /**
     * Quest the user last tapped; it is the only state written to the saved instance bundle, so it
     * survives recreation while the list itself is fetched again.
     */
    private NXPQuestInfo selectedQuest = null;

    /**
     * Read from the arguments in onCreate and sent to both the list and join requests; the join
     * API receives it as a decimal string.
     */
    private long contractNo = 0;
    /**
     * Starts at 109 but is overwritten by the argument in onCreate and again by the server's value
     * on every load. After a load, the adapter, the detail screen and the join request all use the
     * server value.
     */
    private int adCategory = 109;

    private String title = "";
    private String launchUri = "";
    private String landingUri = "";

    /**
     * Empty until a load completes; passed to the detail screen under the key "appID".
     */
    private String appId = "";
    /**
     * Holds the opt-out dialog shown when the advertising id lookup fails.
     */
    private NXPAdIDOptOutConfirmDialog chargeDialog = null;

    /**
     * Stays null when onCreate leaves early on missing arguments, which is why onDestroy checks it
     * before unregistering.
     */
    private CPQFragmentReceiver receiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        // Created first so the same dialog instance can be handed to every NXPAPI call this screen
        // makes.
        loadingDialog = LoadingDialog.create(activity, false, 1);


        Bundle arguments = getArguments();

        // Without arguments there is no contract to load, so the fragment closes itself and skips
        // analytics and receiver registration.
        if(arguments == null) {
            closeFragment(getFragmentManager());
            return;
        }

        contractNo = arguments.getLong("contractNo");           // 계약번호
        adCategory = arguments.getInt("adCategory");            // 퀘스트 카테고리
        title = arguments.getString("title");

        HashMap<String, Object> analyticsMap = new HashMap<>();
        analyticsMap.put("Name", "CPQDepth1");
        analyticsMap.put("Value", "" + contractNo);
        new AnalyticsTracker(activity).trackScreen("NXPChargeCPQFragment", analyticsMap);

        // Restores only the selected quest; the keys "save_data" and "QuestInfo" must match what
        // onSaveInstanceState writes.
        if(savedInstanceState != null) {
            Bundle saveData = savedInstanceState.getBundle("save_data");

            if(saveData != null)
                selectedQuest = saveData.getParcelable("QuestInfo");
        }

        // Registered here and unregistered in onDestroy, so refresh broadcasts reload the list for
        // as long as the fragment exists, not only while it is resumed.
        receiver = new CPQFragmentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.playlock.action.CPQ_QUESTLIST_REFRESH");
        activity.registerReceiver(receiver, filter);

        // An execution number in the arguments opens the detail screen at once on top of this one.
        // This path uses the key "execNo", while list taps send "cpqExecNo". A missing key reads
        // as 0 and opens nothing.
        int execNo = arguments.getInt("execNo");

        if(execNo > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("execNo", execNo);
            openFragment(activity.getApplicationContext(), getFragmentManager(), NXPChargeCPQDetailFragment.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        if(receiver != null) {
            activity.unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.fragment_cpq_layout, container, false);

        headerView = (NXPCommonHeaderView) fragmentLayout.findViewById(R.id.common_headerview);
        // The argument title is shown at once and is replaced by the server's title after the list
        // loads.
        headerView.setText(title);
        headerView.setBackButtonTag("NXPChargeCPQFragment");

        // Views must be bound before loadQuestList, because its callback writes to the notice
        // views, the header row and the list.
        bindViews(fragmentLayout);

        loadQuestList();

        return fragmentLayout;
    }

    private void bindViews(View layout) {
        listView = (ListView) layout.findViewById(R.id.charge_cpq_listview);
        noticeLayout = layout.findViewById(R.id.notice_layout);
        noticeTitle = (TextView) layout.findViewById(R.id.notice_title);
        noticeDesc = (TextView) layout.findViewById(R.id.notice_desc);
        noticeImage = (ImageView) layout.findViewById(R.id.cpq_imageview);
        confirmButton = (Button) layout.findViewById(R.id.notice_confirm_btn);

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = layoutInflater.inflate(R.layout.cpq_header_layout, null);
        // The header row is added before any adapter is set, as older ListView implementations
        // require. It takes position 0, so item clicks shift positions by the header count.
        listView.addHeaderView(headerView);
        headerNoticeTitle = (TextView) headerView.findViewById(R.id.header_notice_title);
        headerNoticeDesc = (TextView) headerView.findViewById(R.id.header_notice_desc);
        headerImage = (ImageView) headerView.findViewById(R.id.cpq_header_imageview);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved when no quest has been tapped, so onCreate then finds no "save_data"
        // bundle.
        if(selectedQuest != null) {
            Bundle saveData = new Bundle();
            saveData.putParcelable("QuestInfo", selectedQuest);
            outState.putBundle("save_data", saveData);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Called at the end of each load. It builds a new adapter from the current fields, so a
     * refresh replaces the rows rather than updating them, and then attaches both listeners again.
     */
    private void showQuestList() {
        if(questList == null || questList.size() == 0) {
            closeFragment(getFragmentManager());
        }

        // 어답터 설정
        NXPChargeCPQAdapter adapter = new NXPChargeCPQAdapter(activity, adCategory, contractNo, questList);

        try {
            // A failure while attaching the adapter is only printed; setupListeners still runs.
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupListeners();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The listeners read questList and the other fields when clicked, not when attached, so they
     * see the latest loaded data.
     */
    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header row, a tap on the first quest arrives as position 1 and becomes
                // index 0. A tap on the header itself becomes -1 and is ignored.
                int headerViewCount = listView.getHeaderViewsCount();
                if(headerViewCount > 0)
                    position = position - headerViewCount;

                if(position < 0)
                    return;

                // 데이터 참조가 없는 경우 대비
                if(questList == null)
                    return;

                selectedQuest = questList.get(position);

                if(selectedQuest == null)
                    return;

                // Quests with status 6 only show a dismiss-only message and do not open the detail
                // screen; the tap is still logged below.
                if(selectedQuest.status == 6) {
                    final MessageDialog dialog = new MessageDialog(activity);
                    dialog.setMessage(activity.getString(R.string.playlock_cpq_open));
                    dialog.setPositiveButton(getResources().getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    // The URIs are copied into fields before the bundle is built, so those fields
                    // keep the values of the last quest opened.
                    if ((questList != null) && (questList.size() > position)) {
                        launchUri = questList.get(position).launchURI;
                        landingUri = questList.get(position).landingURI;
                    }

                    // 선택한 퀘스트 실행 화면
                    Bundle bundle = new Bundle();
                    bundle.putString("cpqTitle", title);
                    bundle.putString("appID", appId);
                    bundle.putInt("adCategory", adCategory);
                    bundle.putString("launchURI", launchUri);
                    bundle.putString("landingURI", landingUri);
                    bundle.putInt("cpqExecNo", selectedQuest.execNo);
                    openFragment(activity.getApplicationContext(), getFragmentManager(), NXPChargeCPQDetailFragment.class, bundle);

                }

                // Runs for both branches and logs the execution number of the tapped quest.
                HashMap<String, Object> map = new HashMap<>();
                map.put("Name", "CPQList");
                map.put("Value", "" + selectedQuest.execNo);
                new AnalyticsTracker(activity).trackEvent("NXPChargeCPQFragment", "NXP_OFFERWALL_CPQ", map);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("Name", "CPQConfirm");
                map.put("Value", "" + contractNo);
                new AnalyticsTracker(activity).trackEvent("NXPChargeCPQFragment", "NXP_OFFERWALL_CPQ_NOTICE", map);

                // Each tap logs the contract number before starting a join request.
                requestJoin();
            }
        });
    }

    /**
     * The advertising id is fetched before joining. If that fails, a non-cancellable
     * NXPAdIDOptOutConfirmDialog is shown and no join request is sent.
     */
    private void requestJoin() {
        AdvertisingIDLoader adHelper = new AdvertisingIDLoader();
        adHelper.getAdvertisingID(activity.getApplicationContext(), new AdvertisingIDLoader.AdvertisingIDLoadingListener() {
            @Override
            public void onAdIDComplete(String adid, boolean isLat, boolean isSuccess) {
                if(!isSuccess) {
                    chargeDialog = new NXPAdIDOptOutConfirmDialog(activity);
                    chargeDialog.setCallerTag("NXPChargeCPQFragment");
                    chargeDialog.setCancelable(false);
                    chargeDialog.show();

                } else {
                    // Only a successful lookup reaches the join request, which sends the category,
                    // the advertising id and the contract number.
                    NXPAPI api = new NXPAPI(activity, loadingDialog);
                    String strContractNo = String.valueOf(contractNo);


                    api.joinQuestPlayLock(adCategory, adid, strContractNo, new NXPAPI.NXPAPIListener() {
                        @Override
                        public void onError(int type, String errorMessage, int errorCode, NXPAPIResultSet obj, Exception e) {
                            // The error text is shown in a dismiss-only dialog and the screen
                            // stays open; a failure while building the dialog is only printed.
                            try {
                                final MessageDialog dialog = new MessageDialog(activity);
                                dialog.setMessage(errorMessage);
                                dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface whichButton, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }

                        @Override
                        public void onComplete(NXPAPIResultSet apiData) {
                            // remainType: 1-모든퀘스트 참여완료
                            if (apiData.remainType == 1) {
                                // Type 1 hides the notice panel and shows a short toast; the list
                                // stays on screen.
                                noticeLayout.setVisibility(View.GONE);

                                NXPToast.makeText(activity, activity.getString(R.string.playlock_cpq_all_request_complete), Toast.LENGTH_SHORT).show();

                            } else if(apiData.remainType == 2 || apiData.remainType == 4 || apiData.remainType == 8 || apiData.remainType == 9) {
                                // Types 2, 4, 8 and 9 share one message, and confirming it closes
                                // this screen.
                                try {
                                    final MessageDialog dialog = new MessageDialog(activity);
                                    dialog.setMessage(activity.getString(R.string.playlock_cpq_join_request_result_2));
                                    dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialog.dismiss();
                                            closeFragment(getFragmentManager());
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if(apiData.remainType == 3) {
                                // Type 3 has its own message and also closes the screen on
                                // confirm.
                                try {
                                    final MessageDialog dialog = new MessageDialog(activity);
                                    dialog.setMessage(activity.getString(R.string.playlock_cpq_join_request_result_3));
                                    dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialog.dismiss();
                                            closeFragment(getFragmentManager());
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                             // remainType => 9999: 서버 메시지 표시
                            } else if(apiData.remainType == 9999) {
                                // Type 9999 shows the server's own text and leaves the screen
                                // open. Any type not listed here shows nothing.
                                try {
                                    final MessageDialog dialog = new MessageDialog(activity);
                                    dialog.setMessage(apiData.remainTypeMessage);
                                    dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Views inside the list's header row, bound in bindViews and filled on each load with the same
     * notice title, text and image as the notice panel.
     */
    private ImageView headerImage;
    private TextView headerNoticeTitle;
    private TextView headerNoticeDesc;

    /**
     * Called from onCreateView and from the refresh receiver. Each call sends a new request, and
     * its callback overwrites the list, title, app id and category.
     */
    private void loadQuestList() {
        NXPAPI api = new NXPAPI(activity, loadingDialog);
        api.getQuestListPlayLock(contractNo, new NXPAPI.NXPAPIListener() {
            @Override
            public void onError(int type, String errorMessage, int errorCode, NXPAPIResultSet obj, Exception e) {
                // Errors go to the inherited handler, and the list and views keep whatever the
                // previous load left in them.
                handleApiError(type, errorMessage, obj, true);
            }

            @Override
            public void onComplete(NXPAPIResultSet apiData) {
                // A null result changes nothing on screen.
                if(apiData != null){
                    // Code 39000 shows a non-cancellable dialog whose only button closes the
                    // screen; the list is not built.
                    if(apiData.returnValue == 39000 ) {		// 상품 없음
                        try {
                            final MessageDialog dialog = new MessageDialog(activity);
                            dialog.setMessage(R.string.landing_cpx_product_not_found);
                            dialog.setCancelable(false);
                            dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface whichButton, int id) {
                                    dialog.dismiss();
                                    closeFragment(getFragmentManager());
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        questList = apiData.questList;
                        title = apiData.title;
                        headerView.setText(title);

                        appId = apiData.appID;
                        adCategory = apiData.adCategory;

                        // Status "1" shows the notice panel with the server's text and image, and
                        // status "2" hides it.
                        if(apiData.status.equals("1")) {
                            noticeLayout.setVisibility(View.VISIBLE);
                            noticeTitle.setText(apiData.noticeTitle);
                            try {
                                // A failure while parsing the HTML is only printed, and the
                                // description keeps its previous text.
                                noticeDesc.setText(Html.fromHtml(apiData.noticeDescription));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ImageLoader.getInstance().displayImage(apiData.resourceID, noticeImage);

                        } else if(apiData.status.equals("2")) {
                            noticeLayout.setVisibility(View.GONE);

                        } else {
                            // Any other status shows a non-cancellable dialog that closes the
                            // screen on confirm. The header row and list below are still filled
                            // first.
                            try {
                                final MessageDialog dialog = new MessageDialog(activity);
                                dialog.setMessage(R.string.landing_cpq_exception_message);
                                dialog.setCancelable(false);
                                dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface whichButton, int id) {
                                        dialog.dismiss();
                                        closeFragment(getFragmentManager());
                                    }
                                });
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Filled for every status, including the one that ends in the closing
                        // dialog.
                        headerNoticeTitle.setText(apiData.noticeTitle);
                        try {
                            headerNoticeDesc.setText(Html.fromHtml(apiData.noticeDescription));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ImageLoader.getInstance().displayImage(apiData.resourceID, headerImage);

                        // Runs last, so the adapter is built with the category and list from this
                        // response.
                        showQuestList();
                    }
                }
            }
        });
    }

    /**
     * Declared as an inner class so it can call loadQuestList on the enclosing fragment.
     */
    protected class CPQFragmentReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // The filter registered in onCreate holds only this action; the check ignores any
            // other action that reaches the receiver.
            if(action.equals("com.callalin.nxplay.playlock.action.CPQ_QUESTLIST_REFRESH")) {
                NXPChargeCPQFragment.this.loadQuestList();
            }
        }
    }
}
