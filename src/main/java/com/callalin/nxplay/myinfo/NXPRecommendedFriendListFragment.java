/*
 * Shows the friends the user has recommended, their recommend point total, and buttons for help,
 * sharing an invitation and copying it. onCreateView wires the views and buttons, then starts the
 * point request and the first page request; both are asynchronous and may finish in either order.
 * Each page response updates page, pageCount and totalCount and appends rows to friendList through
 * addFriends, which merges each entry with the local friend table. NXPPageScrollView posts message
 * 1 to RecommendHandler to ask for the next page. The loading, inviting and copying flags are set
 * before a request and cleared in its callbacks, so repeated triggers do not start a second
 * request.
 */
package com.callalin.nxplay.myinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.adapter.RecommendedFriendListAdapter;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.component.common.TypefaceTextView;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPPageScrollView;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPToast;
import com.callalin.nxplay.db.BaseDB;
import com.callalin.nxplay.entity.FriendListInfo;
import com.callalin.nxplay.entity.NXPRecommenderInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.playrock.ui.NXPPlayLockInviteTutorialActivity;
import com.callalin.nxplay.util.PlayLockUtil;
import com.callalin.nxplay.util.StringUtils;
import com.callalin.nxplay.util.BroadcastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPRecommendedFriendListFragment extends NXPFragment {

    private Activity activity;

    /**
     * Shows progress for the invite and copy template requests only; the point and list requests
     * pass null instead.
     */
    private LoadingDialog apiHelper;

    private NXPCommonHeaderView headerView;
    private View footerView;
    private TypefaceTextView pointText;

    /**
     * page is the last page loaded successfully and starts at 1, which is also the page requested
     * first; pageCount and totalCount stay 0 until a response arrives.
     */
    private int page = 1;
    private int pageCount = 0;
    private int totalCount = 0;
    private int pageSize = 15;

    private TextView emptyView, countText;
    private ListView listView;
    private RecommendedFriendListAdapter adapter;

    private Button helpButton, inviteButton, copyButton;
    private NXPPageScrollView pageScrollView;
    /**
     * The same list instance is handed to the adapter, so rows appended by addFriends appear after
     * notifyDataSetChanged.
     */
    private ArrayList<FriendListInfo> friendList = new ArrayList<FriendListInfo>();

    private ClipboardManager clipboardManager;

    private boolean loading = false;
    private boolean inviting = false;
    private boolean copying = false;

    /**
     * Raw API entries are appended here alongside the converted rows in friendList.
     */
    private List<NXPRecommenderInfo> recommenders = new ArrayList<NXPRecommenderInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        apiHelper = LoadingDialog.create(activity, false, 1);

        // Uses the android.text ClipboardManager, whose setText is called when the copy dialog is
        // confirmed.
        clipboardManager = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommended_friend_layout, container, false);

        headerView = (NXPCommonHeaderView) view.findViewById(R.id.common_headerview);
        headerView.setText(getString(R.string.playlock_invite_recommend_friend_list));
        headerView.setBackButtonTag("NXPRecommendedFriendListFragment");

        // Inflated with a null parent. It stays under the list until the last page has loaded,
        // then loadRecommenders removes it.
        footerView = activity.getLayoutInflater().inflate(R.layout.common_listview_footer,null,false);
        pageScrollView = (NXPPageScrollView) view.findViewById(R.id.invite_scroll);
        // The scroll view sends its paging messages to this handler, which decides whether another
        // page may be fetched.
        pageScrollView.setHandler(new RecommendHandler());
        pointText = (TypefaceTextView) view.findViewById(R.id.tv_playpoint);
        listView = (ListView) view.findViewById(R.id.recommendFriendListView);
        emptyView = (TextView) view.findViewById(R.id.emptyRecommendFriend);
        countText = (TextView) view.findViewById(R.id.myRecommendFriendCount);
        adapter = new RecommendedFriendListAdapter(activity,
                R.layout.recommended_friend_listview_layout,friendList);

        // The footer is added before the adapter is set, because older ListView versions require
        // that order.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        helpButton = (Button) view.findViewById(R.id.btn_Help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(activity,NXPPlayLockInviteTutorialActivity.class);
                activity.startActivity(intent);

                HashMap<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("Name", "Help");
                AnalyticsTracker tracker = new AnalyticsTracker(activity);
                tracker.logEvent("NXPRecommendedFriendListFragment", "NXP_RECOMMEND", eventMap);
            }
        });

        inviteButton = (Button) view.findViewById(R.id.btn_Invite);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inviting is cleared in both callbacks, so a failed or finished request lets the
                // button work again.
                if(!inviting) {
                    inviting = true;

                    HashMap<String, String> eventMap = new HashMap<String, String>();
                    eventMap.put("Name", "Friend");
                    AnalyticsTracker tracker = new AnalyticsTracker(activity);
                    tracker.logEvent("NXPRecommendedFriendListFragment", "NXP_RECOMMEND", eventMap);

                    NXPAPI api = new NXPAPI(activity, apiHelper);
                    api.getTemplateForPlayLockInvitation(new NXPAPI.NXPAPIListener() {
                        @Override
                        public void onError(int code, String msg, int subCode, NXPAPIResultSet result, Exception e) {
                            inviting = false;
                            handleError(code, msg, result, false);
                        }

                        @Override
                        public void onComplete(NXPAPIResultSet result) {

                            String template = result.template;
                            String installURL = result.installURL;

                            // The shared text is the template, a newline, then the install URL,
                            // with empty strings passed for the other two arguments.
                            BroadcastUtil.shareText(activity, "text/plain", "", "", template + "\n" + installURL);
                            inviting = false;
                        }
                    });
                }
            }
        });

        copyButton = (Button) view.findViewById(R.id.btn_Copy);
        copyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Works like invite but shows the text in a dialog first; the clipboard is written
                // only when the confirm button is pressed.
                if(!copying) {
                    copying = true;

                    HashMap<String, String> eventMap = new HashMap<String, String>();
                    eventMap.put("Name", "Copy");
                    AnalyticsTracker tracker = new AnalyticsTracker(activity);
                    tracker.logEvent("NXPRecommendedFriendListFragment", "NXP_RECOMMEND", eventMap);

                    NXPAPI api = new NXPAPI(activity, apiHelper);
                    api.getTemplateForPlayLockInvitation(new NXPAPI.NXPAPIListener() {
                        @Override
                        public void onError(int code, String msg, int subCode, NXPAPIResultSet result, Exception e) {
                            handleError(code, msg, result, false);
                            copying = false;
                        }

                        @Override
                        public void onComplete(NXPAPIResultSet result) {

                            final String template = result.template;
                            final String installURL = result.installURL;

                            final MessageDialog dialog = new MessageDialog(activity);
                            dialog.setTitle(R.string.playlock_invite_title);
                            dialog.setMessageText(template + "\n" + installURL);
                            dialog.setConfirmButton(activity.getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    clipboardManager.setText(template + "\n" + installURL);
                                    NXPToast.makeText(activity, R.string.toast_playlock_msg_copy_complete, Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // copying is cleared once the dialog is shown, not when it is
                            // dismissed, so another tap can request and open a second dialog.
                            copying = false;
                        }
                    });
                }
            }
        });

        // The point request also triggers autoClickButton, so any automatic click happens after
        // the point request finishes.
        loadPoint();
        loadRecommenders(page);

        PlayLockUtil.sync(activity.getApplicationContext(), userInfo);
        return view;
    }

    // Loads the next page when the scroll view sends message 1
    class RecommendHandler extends Handler{
        @Override
        public void handleMessage(Message aMsg) {
            super.handleMessage(aMsg);
            switch (aMsg.what) {
                case 1:
                    // Fetches only when more pages remain and no request is in flight. page
                    // advances only on success, so a message that arrives while a request runs is
                    // dropped by the loading check. For example, with page 2 and pageCount 3 it
                    // requests page 3.
                    if (page < pageCount && !loading)
                        loadRecommenders(page + 1);
                    break;
            }
        }
    }


    private void loadPoint() {
        // -1 means no point is known yet, so "?" is shown until the server reply replaces it.
        if (userInfo.getRecommendPoint() == -1) {
            pointText.setText("?");
        } else {
            pointText.setText(StringUtils.formatNumber(userInfo.getRecommendPoint()));
        }

        // With an empty play ID no request is made, so the point keeps its cached value and
        // autoClickButton never runs.
        if (!userInfo.getPlayID().equals("")) {

            NXPAPI api = new NXPAPI(activity, null);
            api.getPointByRecommendPlayLock(new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int code, String msg, int subCode, NXPAPIResultSet result, Exception e) {
                    handleError(code, msg, result, true);
                    // Runs on both error and success, so an auto-click from the arguments still
                    // happens when the point request fails.
                    autoClickButton();
                }

                @Override
                public void onComplete(NXPAPIResultSet result) {
                    long point = result.point;

                    userInfo.setRecommendPoint(point);
                    pointText.setText(StringUtils.formatNumber(point));
                    autoClickButton();
                }
            });
        }
    }


    private void autoClickButton(){

        // Read from the fragment arguments: 1 opens help and 2 starts an invite; 0, a missing
        // bundle or any other value does nothing.
        int showActivityType = 0;

        Bundle bundle = getArguments();

        if(bundle!=null)
            showActivityType = bundle.getInt("showActivityType", 0);

        if(showActivityType==1) {
            helpButton.performClick();
        }else
        if(showActivityType==2) {
            // performClick passes through the inviting guard, so it does nothing if an invite
            // request is already running.
            inviteButton.performClick();
        }
    }

    private void loadRecommenders(final int pageNum) {

        // Without a play ID the empty view is shown at once, and loading is left unchanged.
        if (userInfo.getPlayID().equals("")) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            loading = true;

            NXPAPI api = new NXPAPI(activity, null);

            api.getRecommenderListPlayLock(pageNum, pageSize, new NXPAPI.NXPAPIListener() {
                @Override
                public void onError(int code, String msg, int subCode, NXPAPIResultSet result, Exception e) {
                    // A failure while no friends are loaded hides the list, shows the empty
                    // view and sets the count to 0. loading is still cleared, so a later scroll
                    // can try again.
                    if (friendList.isEmpty()) {
                        countText.setText("0");
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    loading = false;
                }

                @Override
                public void onComplete(NXPAPIResultSet result) {

                    // pageCount is recomputed from each response, so a change in the server total
                    // moves the paging limit.
                    totalCount = result.totalCount;
                    pageCount = calcPageCount(totalCount, pageSize);

                    // "%,d" adds grouping separators for the default locale, for example 1234
                    // becomes "1,234".
                    countText.setText(String.format("%,d", totalCount));

                    userInfo.setRecommendCount(totalCount);

                    // 잔액 Refresh Broadcast
                    BroadcastUtil.sendBroadcast(activity, "com.callalin.nxplay.action.finish_balance_update");

                    // An empty result shows the empty view without changing page or the footer.
                    if (totalCount == 0) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // page is set only here, so a page that failed to load is requested again
                        // on the next scroll message.
                        page = pageNum;

                        // For totalCount 31 and pageSize 15, pageCount is 3, so the footer is
                        // removed after page 3 loads.
                        if (page >= pageCount)
                            listView.removeFooterView(footerView);

                        recommenders.addAll(result.recommenderList);
                        addFriends(result.recommenderList);

                        adapter.notifyDataSetChanged();
                    }

                    loading = false;
                }

            });
        }

    }

    /**
     * For each entry it queries the local friend table by playID. A match supplies the stored
     * name, ctnHash and deviceContactID with a final value of 0L. Otherwise the nickname is used
     * as the name, the contact ID is -1, the phone is null and the final value is -1L. The list is
     * then resized to fit all rows.
     */
    private void addFriends(List<NXPRecommenderInfo> list) {
        for (NXPRecommenderInfo invitee : list) {
            FriendListInfo info;
            Cursor cursor = activity.getContentResolver().query(BaseDB.CONTENT_PLAYLOCK_FRIEND,
                    null, "playID=?", new String[]{invitee.playID}, null);

            if (cursor != null && cursor.moveToFirst()) {
                String playName =cursor.getString(cursor.getColumnIndex("name"));
                String phoneNum =cursor.getString(cursor.getColumnIndex("ctnHash"));
                int deviceContactID =cursor.getInt(cursor.getColumnIndex("deviceContactID"));


                info =new FriendListInfo(playName,
                        invitee.nickName,
                        invitee.statusMessage,
                        invitee.playID,
                        null,
                        BroadcastUtil.convertImageURL(invitee.profileImageURL),
                        invitee.profileImageURL,
                        deviceContactID,
                        phoneNum,
                        1,0L);

            } else {
                info = new FriendListInfo(invitee.nickName,
                        invitee.nickName,
                        invitee.statusMessage,
                        invitee.playID,
                        null,
                        BroadcastUtil.convertImageURL(invitee.profileImageURL),
                        invitee.profileImageURL,
                        -1,
                        null,
                        1,-1L);
            }

            // The cursor is closed in both branches, and any exception from close is ignored.
            if (cursor != null)
                try{cursor.close();}catch (Exception e){}

            friendList.add(info);
        }

        // Sets the list height to the px_132 row height times the number of rows, so the whole
        // list is laid out at once inside the scroll view. For example, 20 friends give 20 ×
        // px_132. The footer is not counted in this height.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.px_132) * friendList.size();

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /**
     * Any total below pageSize returns 1, including 0, so a single page counts as last. For
     * example, 7 gives 1, 30 gives 2 and 31 gives 3.
     */
    private int calcPageCount(int totalCount, int pageSize) {
        if (totalCount / pageSize == 0)
            return 1;
        else if (totalCount % pageSize == 0)
            return totalCount / pageSize;
        else
            return totalCount / pageSize + 1;

    }

}
