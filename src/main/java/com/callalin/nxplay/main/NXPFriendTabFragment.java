/*
 * Shows the user's friend list as a tab, drawing first from the local friend DB and then
 * refreshing it from the friend server. onCreateView renders the cached rows at once, then
 * getMyProfile fetches the profile and getFriendList pages through the friends endpoint, rewrites
 * the DB and reloads it through refreshDBFriendList and makeFriendList. makeFriendList lays out
 * the profile, favorite, official and friend rows before setupFriendListView binds them. Row
 * actions (favorite, block, delete) call the server, patch the DB and reload the same way.
 * Broadcasts registered in onCreate and removed in onDestroy trigger network, DB or profile-only
 * refreshes, and mSelectedGameTags filters the DB list by game.
 */
package com.callalin.nxplay.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo;
import com.callalin.nxplay.entity.NXPFriendFriendsListResult;
import com.callalin.nxplay.entity.NXPFriendGameTagInfo;
import com.callalin.nxplay.entity.NXPFriendMyProfileResult;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.profile.NXPMyProfileActivity;
import com.callalin.nxplay.sbfriend.NXPSBFriendManageActivity;
import com.callalin.nxplay.sbfriend.NXPSearchSBFriendActivity;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPFriendTabFragment extends NXPFragment {

    private ImageView btnSearchFriend;
    private ImageView btnManageFriend;
    private ImageView manageFriendBullet;
    private RecyclerView mFriendListView;
    private NXPFriendListAdapter mFriendListAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Accumulates friends across server pages in getFriendList; cleared when a new first page
     * (cut_id 0) is requested and written to the DB only after the last page arrives.
     */
    private List mFriendArray;
    /**
     * Number of friend rows taken from the DB list before makeFriendList inserts the profile,
     * favorite and official rows; passed to the adapter alongside the full list.
     */
    private int mFriendCount;
    /**
     * The list currently bound to the adapter; makeFriendList inserts the extra rows into this
     * same list, so index 0 is always the user's own profile row once it has been built.
     */
    private List mDBFriendArray;
    private View selectGameLayout;
    private TextView gameName;
    private SBFriendReceiver mSBFriendReceiver;
    /**
     * Game chosen in the filter dialog, or null for all games; it decides whether the official row
     * is added and which empty-view threshold setupFriendListView uses.
     */
    private NXPFriendGameTagInfo mSelectedGameTags;
    private View emptyLayout;
    private Button findFriendBtn;
    /**
     * Set by showUnreadFriendReadyBullet and cleared by hideUnreadFriendReadyBullet; forwarded to
     * the manage screen only when it is opened from the header button.
     */
    private boolean newFriendRequest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than per view, so the refresh broadcasts are heard for the
        // fragment's whole life; onDestroy removes it from the same activity.
        mSBFriendReceiver = new NXPFriendTabFragment.SBFriendReceiver();

        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("com.callalin.nxplay.sbfriend.REFRESH");
        ifilter.addAction("com.callalin.nxplay.sbfriend.DB_REFRESH");
        ifilter.addAction("com.callalin.nxplay.myprofile.REFRESH");
        // Not exported, so only broadcasts from inside the app reach the receiver.
        ContextCompat.registerReceiver(mActivity, mSBFriendReceiver, ifilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friend_tab_layout, null);
        initViews(v);
        setupListener();

        mFriendArray = new ArrayList();
        mDBFriendArray = NXPSBFriendDBUtils.querySBFriendList(mActivity);
        // Shows the cached DB list first with isRefresh false, which creates the adapter and
        // layout manager; every later makeFriendList call uses isRefresh true and needs this
        // adapter to exist.
        makeFriendList(mDBFriendArray,false,true);
        // Then asks the server for fresh data; when it arrives the DB is rewritten and the list
        // reloaded over the cached rows.
        refreshFriendList();
        return v;
    }

    private void initViews(View v){
        mLoadingDialog = LoadingDialog.getDialog(mActivity,false,1);
        btnSearchFriend = (ImageView) v.findViewById(R.id.btnSearchFriend);
        btnManageFriend = (ImageView)v.findViewById(R.id.btnManageFriend);
        mFriendListView = (RecyclerView)v.findViewById(R.id.friendListView);
        selectGameLayout = v.findViewById(R.id.selectGameLayout);
        gameName = (TextView)v.findViewById(R.id.gameName);
        emptyLayout = v.findViewById(R.id.emptyLayout);
        findFriendBtn = (Button)emptyLayout.findViewById(R.id.findFriendBtn);
        manageFriendBullet = (ImageView)v.findViewById(R.id.manageFriendBullet);
    }

    private void setupListener(){
        btnSearchFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only members at version 1 need the account check first; every other value opens
                // the search screen directly.
                if(mNXPPrefCtl.getMemberATLVersion() == 1) {
                    showLoadingDialog();
                    NXRetrofitAPI<NXPNXAccountEntity> retrofitAPI = new NXRetrofitAPI(mActivity, NXPNXAccountEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                    retrofitAPI.request("/svc/checkNexonComAccount.nx", null, new NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity>() {
                        @Override
                        public void onComplete(NXPNXAccountEntity entity) {
                            dismissLoadingDialog();
                            //넥슨계정 버전 1이면 ATL로 로그인 진행
                            if (entity.nexonComATLVersion == 1) {
                                NXPUtil.showAtl2AuthDialog(mActivity, entity.encryptToken);

                            } else if (entity.nexonComATLVersion == 2) {
                                NXPUtil.migrateToAtl2(mActivity);
                                try {
                                    Intent i = new Intent();
                                    i.setClass(mActivity, NXPSearchSBFriendActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage, NXPNXAccountEntity entity, Exception e) {
                            dismissLoadingDialog();
                            showErrorAlertMessage(errorCode, errorMessage, null,false);
                        }
                    });
                }else{
                    try {
                        Intent i = new Intent();
                        i.setClass(mActivity, NXPSearchSBFriendActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Logged on every click, whichever branch ran and even if the request later fails.
                new PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Search", null);
            }
        });

        btnManageFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFriendManageActivity(true);
                new PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Manage", null);
            }
        });

        selectGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each game name in the dialog sits one position after its index in gts, because
                // position 0 is the "all" entry added first; for example, position 2 selects
                // gts.get(1).
                List<NXPFriendGameTagInfo> gts = NXPSBFriendDBUtils.querySBGameTagsGameName(mActivity);
                List gameNameArray = new ArrayList();
                gameNameArray.add(getResources().getString(R.string.select_game_category_all));

                for(int i = 0; i < gts.size(); i++){
                    gameNameArray.add(gts.get(i).game_name);
                }

                final NXPListAlertDialog alertDialog = new NXPListAlertDialog(mActivity,gameNameArray);
                alertDialog.setTitle(getResources().getString(R.string.select_game_category_title));
                alertDialog.setListener(new NXPListAlertDialog.NXPOnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {

                        if(position == 0){
                            // Reloads only when the label does not already show "all", so choosing
                            // "all" twice does not rebuild the list. The unfiltered list is built
                            // with the official row (last argument true).
                            if(!((TextView) gameName).getText().equals(getResources().getString(R.string.select_game_category_all))) {
                                mDBFriendArray = NXPSBFriendDBUtils.querySBFriendList(mActivity);
                                makeFriendList(mDBFriendArray, true, true);
                            }

                            gameName.setText(getResources().getString(R.string.select_game_category_all));
                            mSelectedGameTags = null;

                        }else{

                            // Set before makeFriendList so setupFriendListView applies the
                            // filtered empty-view threshold; the filtered list gets no official
                            // row (last argument false).
                            mSelectedGameTags = gts.get(position - 1);
                            // Looks up the tag entries for the chosen game code, then loads only
                            // the friends carrying those tags.
                            mDBFriendArray = NXPSBFriendDBUtils.queryGameTagsSBFriendList(mActivity, NXPSBFriendDBUtils.querySBGameTagsGameTagInfoList(mActivity,gts.get(position - 1).game_code));
                            makeFriendList(mDBFriendArray,true,false);
                            gameName.setText(gts.get(position - 1).game_name);
                            HashMap logMap = new HashMap();
                            logMap.put("GameTagID",String.valueOf(gts.get(position - 1).game_code));
                            new PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_SortGame", logMap);
                        }
                    }
                });
                alertDialog.show();
                new PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Sort", null);
            }
        });

        findFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFriendManageActivity(false);
            }
        });

    }

    /**
     * When init is true the pending friend-request flag is passed as an extra, which happens only
     * from the header button; the empty-layout button passes false and sends no extra. Version 1
     * members get the same account check as the search button, but for version 2 the screen is
     * opened only inside the migration callback.
     */
    private void openFriendManageActivity(boolean init) {
        if(mNXPPrefCtl.getMemberATLVersion() == 1) {
            showLoadingDialog();
            NXRetrofitAPI<NXPNXAccountEntity> retrofitAPI = new NXRetrofitAPI(mActivity, NXPNXAccountEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
            retrofitAPI.request("/svc/checkNexonComAccount.nx", null, new NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity>() {
                @Override
                public void onComplete(NXPNXAccountEntity entity) {
                    dismissLoadingDialog();
                    //넥슨계정 버전 1이면 ATL로 로그인 진행
                    if (entity.nexonComATLVersion == 1) {
                        NXPUtil.showAtl2AuthDialog(mActivity, entity.encryptToken);

                    } else if (entity.nexonComATLVersion == 2) {
                        NXPUtil.migrateToAtl2(mActivity, mLoadingDialog, new NXPUtil.Atl2MigrateListener() {
                            @Override
                            public void afterMigrate() {
                                try {
                                    Intent i = new Intent();
                                    i.setClass(mActivity, NXPSBFriendManageActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    if(init){
                                        i.putExtra("newFriendRequest",newFriendRequest);
                                    }

                                    startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, NXPNXAccountEntity entity, Exception e) {
                    dismissLoadingDialog();
                    showErrorAlertMessage(errorCode, errorMessage, null,false);
                }
            });
        }else{
            try {
                Intent i = new Intent();
                i.setClass(mActivity, NXPSBFriendManageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if(init){
                    i.putExtra("newFriendRequest",newFriendRequest);
                }

                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives row actions from the adapter; each action logs a click and routes to the server
     * calls below, which reload the list from the DB when they finish.
     */
    private NXPFriendListAdapter.ItemViewOnClickListener mItemViewOnClickListener = new NXPFriendListAdapter.ItemViewOnClickListener() {
        @Override
        public void addFavoritesFriend(NXPFriendFriendStatusWithGameTagsInfo entity) {
            // Adding and removing a favorite share one call, because setFavoritesFriend sends the
            // opposite of the entity's current flag.
            setFavoritesFriend(entity);

            HashMap logMap = new HashMap();
            logMap.put("Bookmark_Check","0");
            new PlayLog(mActivity).SendA2SClickLog("SocialFList","SocialFList_Bookmark",logMap);
        }

        @Override
        public void deleteFavoritesFriend(NXPFriendFriendStatusWithGameTagsInfo entity) {
            setFavoritesFriend(entity);

            HashMap logMap = new HashMap();
            logMap.put("Bookmark_Check","1");
            new PlayLog(mActivity).SendA2SClickLog("SocialFList","SocialFList_Bookmark",logMap);
        }

        @Override
        public void blockFriend(NXPFriendFriendStatusWithGameTagsInfo entity) {
            try {

                SpannableStringBuilder msgStr = new SpannableStringBuilder(mActivity.getString(R.string.friend_block_msg1));
                // Colors the first 27 characters red, so the message string must be at least that
                // long; a shorter string makes setSpan throw, the catch below skips the dialog,
                // and only the click log is still sent.
                msgStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f51c1c")), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                final NXPAlertDialog alertDlg = new NXPAlertDialog(mActivity);
                alertDlg.setTitle(mActivity.getString(R.string.friend_block_title));
                alertDlg.setMessage(msgStr);
                alertDlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDlg.dismiss();
                    }
                });

                alertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDlg.dismiss();
                        // The block request runs only after confirmation; the negative button just
                        // closes the dialog.
                        blockSBFriend(entity);
                        new PlayLog(mActivity).SendA2SClickLog("SocialFBlockAlert", "SocialFBlockAlert_Confirm", null );
                    }
                });
                alertDlg.show();
                new PlayLog(mActivity).SendA2SViewLog("SocialFBlockAlert", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sent whenever the block action is tapped, before and regardless of the user's choice
            // in the dialog.
            new PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Block", null);
        }

        @Override
        public void deleteFriend(NXPFriendFriendStatusWithGameTagsInfo entity) {
            try {
                final NXPAlertDialog alertDlg = new NXPAlertDialog(mActivity);
                alertDlg.setTitle(mActivity.getString(R.string.friend_delete_titie));
                alertDlg.setMessage(mActivity.getString(R.string.friend_delete_msg));
                alertDlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDlg.dismiss();
                    }
                });

                alertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDlg.dismiss();
                        // Deleting runs only after confirmation, in the same way as blocking.
                        deleteSBFriend(entity);
                        new PlayLog(mActivity).SendA2SClickLog("SocialFRemoveAlert", "SocialFRemoveAlert_Confirm", null);
                    }
                });
                alertDlg.show();
                new PlayLog(mActivity).SendA2SViewLog("SocialFRemoveAlert", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            new PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Remove", null);
        }

        @Override
        public void onItemClick(int position, long nexonsn) {
            try {
                // Position 0 is the user's own profile row, which makeFriendList always places
                // first; every other position opens that friend's profile by nexonsn.
                if(position == 0) {
                    if(mNXPPrefCtl.getMemberATLVersion() == 1) {
                        showLoadingDialog();
                        NXRetrofitAPI<NXPNXAccountEntity> retrofitAPI = new NXRetrofitAPI(mActivity, NXPNXAccountEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                        retrofitAPI.request("/svc/checkNexonComAccount.nx", null, new NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity>() {
                            @Override
                            public void onComplete(NXPNXAccountEntity entity) {
                                dismissLoadingDialog();
                                //넥슨계정 버전 1이면 ATL로 로그인 진행
                                if (entity.nexonComATLVersion == 1) {
                                    NXPUtil.showAtl2AuthDialog(mActivity, entity.encryptToken);

                                } else if (entity.nexonComATLVersion == 2) {
                                    NXPUtil.migrateToAtl2(mActivity);
                                    try {
                                        Intent i = new Intent(mActivity, NXPMyProfileActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mActivity.startActivity(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage, NXPNXAccountEntity entity, Exception e) {
                                dismissLoadingDialog();
                                showErrorAlertMessage(errorCode, errorMessage, null,false);
                            }
                        });
                    }else{
                        // Non-version-1 members open their own profile without the account check.
                        Intent i = new Intent(mActivity, NXPMyProfileActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(i);
                    }
                    new PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_MyProfile", null);
                }else {
                    Intent i = new Intent(mActivity, NXPFriendProfileActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("friend_nexonsn", nexonsn);
                    mActivity.startActivity(i);
                    new PlayLog(mActivity).SendA2SClickLog("SocialFList", "SocialFList_Profile", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onOfficialFriendItemClick() {
            try {
                Intent i = new Intent();
                i.setClass(mActivity, NXPOfficialFriendListActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started through the activity with request code 500; onActivityResult below
                // matches on that code and RESULT_OK.
                mActivity.startActivityForResult(i,REQUEST_OFFICIAL_FRIEND);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final int REQUEST_OFFICIAL_FRIEND = 500;

    /**
     * With isRefresh the existing adapter gets the new list and redraws; without it a new layout
     * manager and adapter are created and bound, which must happen once before any refresh.
     */
    private void setupFriendListView(List friendArray, boolean isRefresh, int friendCount) {
        if(isRefresh) {
            mFriendListAdapter.setFriendList(friendArray, friendCount);
            mFriendListAdapter.notifyDataSetChanged();
        }else {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            mFriendListView.setLayoutManager(llm);

            mFriendListAdapter = new NXPFriendListAdapter(mActivity, friendArray, friendCount);
            mFriendListAdapter.setItemViewOnClickListener(mItemViewOnClickListener);
            mFriendListView.setAdapter(mFriendListAdapter);
        }

        // The threshold counts the rows makeFriendList always adds: the profile row alone in a
        // filtered list, the profile and official rows in an unfiltered one. So the empty view
        // shows unless at least one friend row exists; for example, an unfiltered list of
        // [profile, official] has size 2 and keeps it visible.
        if(mSelectedGameTags != null){
            if(friendArray.size() > 1){
                emptyLayout.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(friendArray.size() > 2){
                emptyLayout.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mutates notifyArray in place into display order: profile row, favorite copies, the optional
     * official row, then every friend. Example with friends A, B(fav), C(fav) and
     * isRefreshOfficill true: mFriendCount is 3, the list becomes [O,A,B,C], then [B',C',O,A,B,C],
     * then [P,B',C',O,A,B,C].
     */
    private void makeFriendList(List notifyArray,boolean isRefresh,boolean isRefreshOfficill) {

        // Counted before any extra rows are inserted, so it holds only the friends that came in.
        mFriendCount = notifyArray.size();

        int startIndex = 0;
        if(isRefreshOfficill){
            NXPFriendFriendStatusWithGameTagsInfo oFriend = new NXPFriendFriendStatusWithGameTagsInfo();
            oFriend.list_type = 2;
            notifyArray.add(0, oFriend);
            startIndex = 1;
        }

        ArrayList favoritesArray = new ArrayList();
        boolean isListFirst = true;

        // Starts after the official row when one was inserted, so that placeholder is never
        // checked for favorites.
        for (int i = startIndex; i < notifyArray.size(); i++) {
            NXPFriendFriendStatusWithGameTagsInfo friendEntity = (NXPFriendFriendStatusWithGameTagsInfo)notifyArray.get(i);
            if (friendEntity.favorites) {
                // Favorites are copied, not moved, so each favorite friend also keeps its row in
                // the full list; the copies get list_type 1 and only the first carries
                // isListFirst.
                NXPFriendFriendStatusWithGameTagsInfo newFriendEntity = new NXPFriendFriendStatusWithGameTagsInfo();

                newFriendEntity.nexonsn = friendEntity.nexonsn;
                newFriendEntity.profile_url = friendEntity.profile_url;
                newFriendEntity.nickname = friendEntity.nickname;
                newFriendEntity.characterName = friendEntity.characterName;
                newFriendEntity.game_code = friendEntity.game_code;
                newFriendEntity.game_name = friendEntity.game_name;
                newFriendEntity.in_plug = friendEntity.in_plug;
                newFriendEntity.favorites = friendEntity.favorites;
                newFriendEntity.game_tags = friendEntity.game_tags;
                newFriendEntity.list_type = 1;
                newFriendEntity.isListFirst = isListFirst;
                favoritesArray.add(newFriendEntity);
                isListFirst = false;
            }
        }

        if (favoritesArray.size() > 0) {
            notifyArray.addAll(0,favoritesArray);
        }

        NXPFriendFriendStatusWithGameTagsInfo myProfile = new NXPFriendFriendStatusWithGameTagsInfo();
         // A null or blank stored id gives 0 instead of letting Long.parseLong throw.
         if (mNXPPrefCtl.getNexonSN() != null && mNXPPrefCtl.getNexonSN().trim().length() > 0) {
            myProfile.nexonsn = Long.parseLong(mNXPPrefCtl.getNexonSN());
        } else {
            myProfile.nexonsn = 0;
        }
        myProfile.nickname = mNXPPrefCtl.getNexonComNickName();
        myProfile.profile_url = mNXPPrefCtl.getNexonProfileUrl();
        myProfile.list_type = 0;
        myProfile.game_name = mNXPPrefCtl.getInGameName();
        notifyArray.add(0, myProfile);

        setupFriendListView(notifyArray, isRefresh, mFriendCount);
    }


    /**
     * Runs only for versions 0 and 2; version 1 members get no network refresh from here. The
     * friend list is fetched whether or not the profile call succeeds, so a profile failure leaves
     * the old stored profile in place.
     */
    private void getMyProfile() {
        //넥슨계정 여부 확인
        if (mNXPPrefCtl.getMemberATLVersion() == 0 || mNXPPrefCtl.getMemberATLVersion() == 2) {

            NXRetrofitAPI<NXPFriendMyProfileResult> retrofitAPI = new NXRetrofitAPI(mActivity, NXPFriendMyProfileResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
            retrofitAPI.request("/friend/v1/myprofile.nx", null, new NXRetrofitAPI.NXAPIListener<NXPFriendMyProfileResult>() {
                @Override
                public void onComplete(NXPFriendMyProfileResult entity) {
                    //친구 목록 호출
                    mNXPPrefCtl.setNexonSN(String.valueOf(entity.profile.nexonsn));
                    mNXPPrefCtl.setNexonComNickName(entity.profile.nickname);
                    mNXPPrefCtl.setNexonProfileUrl(entity.profile.profile_url);
                    mNXPPrefCtl.setInGameName(entity.profile.game_name);
                    getFriendList(0);
                }

                @Override
                public void onError(int errorCode, String errorMessage, NXPFriendMyProfileResult entity, Exception e) {
                    getFriendList(0);
                }
            });
        }
    }

    /**
     * Fetches one page of friends; cut_id is 0 for the first page and, for each later page, the
     * nexonsn of the previous page's last friend. For example, a page ending in nexonsn 3 with
     * has_more true requests cut_id 3 next. Pages chain through the callback until has_more is
     * false.
     */
    private void getFriendList(long cut_id) {
        if (cut_id == 0) {
            mFriendArray.clear();
        }

        HashMap commandParam = new HashMap();

        commandParam.put("cut_id", cut_id);


        NXRetrofitAPI<NXPFriendFriendsListResult> retrofitAPI = new NXRetrofitAPI(mActivity, NXPFriendFriendsListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        retrofitAPI.request("/friend/v1/friends.nx", commandParam, new NXRetrofitAPI.NXAPIListener<NXPFriendFriendsListResult>() {
            @Override
            public void onComplete(NXPFriendFriendsListResult result) {
                // A null page, or an empty page after the first, stops paging without touching the
                // DB. An error does the same because onError is empty. In these cases the list on
                // screen stays as it was. An empty first page clears the friends in the DB.
                if(result.friends != null && result.friends.size() > 0){
                    if (cut_id == 0) {
                        // Marks the first friend of a fresh load so the adapter can treat it as
                        // the start of the list; the clear drops anything left from an earlier
                        // load.
                        result.friends.get(0).isListFirst = true;
                        mFriendArray.clear();
                    }
                    mFriendArray.addAll(result.friends);

                    if (result.has_more) {
                        getFriendList(result.friends.get(result.friends.size() - 1).nexonsn);
                    } else {
                        // Only after the last page is the DB replaced, friends and game tags
                        // together, so a partial load never overwrites the stored list.
                        NXPSBFriendDBUtils.deleteSBFriendList(mActivity);
                        NXPSBFriendDBUtils.deleteSBGameTags(mActivity);

                        NXPSBFriendDBUtils.insertSBFriendList(mActivity, mFriendArray);
                        refreshDBFriendList();
                    }
                } else if (cut_id == 0 && result.friends != null) {
                    NXPSBFriendDBUtils.deleteSBFriendList(mActivity);
                    NXPSBFriendDBUtils.deleteSBGameTags(mActivity);
                    refreshDBFriendList();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPFriendFriendsListResult result, Exception e) {

            }
        });
    }

    private void refreshFriendList() {
        getMyProfile();
    }

    /**
     * Rebuilds the shown list from the DB under the current filter: the full list with the
     * official row when no game is selected, otherwise the friends tagged for the selected game.
     */
    private void refreshDBFriendList(){

        if(mSelectedGameTags == null){
            mDBFriendArray.clear();
            mDBFriendArray = NXPSBFriendDBUtils.querySBFriendList(mActivity);
            makeFriendList(mDBFriendArray,true,true);
        }else{
            // Looks the selected game's tags up again, so friends whose tags changed in the DB are
            // picked up.
            mDBFriendArray = NXPSBFriendDBUtils.queryGameTagsSBFriendList(mActivity, NXPSBFriendDBUtils.querySBGameTagsGameTagInfoList(mActivity,mSelectedGameTags.game_code));
            makeFriendList(mDBFriendArray,true,false);
        }
    }

    /**
     * Sends the toggled value !entity.favorites; the entity itself is never changed, so inside the
     * callbacks !entity.favorites is still the new value and picks the flow-log label and the DB
     * update.
     */
    private void setFavoritesFriend(final NXPFriendFriendStatusWithGameTagsInfo entity){

        HashMap commandParam = new HashMap();

        commandParam.put("friend_nexonsn", entity.nexonsn);
        commandParam.put("favorites", !entity.favorites);
        showLoadingDialog();
        NXRetrofitAPI<NXPAPIVoid> retrofitAPI = new NXRetrofitAPI(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        retrofitAPI.request("/friend/v1/friends/favorites/settings.nx", commandParam, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onComplete(NXPAPIVoid result) {
                dismissLoadingDialog();
                if (!entity.favorites) {
                    NXPUtil.sendNxFriendFlowLog(mActivity,"즐겨찾기 등록",entity.nexonsn,true);
                }else {
                    NXPUtil.sendNxFriendFlowLog(mActivity,"즐겨찾기 해제",entity.nexonsn,false);
                }

                // The DB is updated only after the server accepts the change, then the list is
                // rebuilt so the favorite rows move.
                NXPSBFriendDBUtils.updateFavoritesFriend(mActivity, entity.nexonsn, !entity.favorites);
                refreshDBFriendList();
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid result, Exception e) {
                dismissLoadingDialog();
                showErrorToastMessage(errorCode,errorMessage);
                // On error code 18000 the friend and its game tags are also removed from the DB
                // and the list reloaded; other errors only show the toast.
                if(errorCode == 18000){
                    NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity,entity.nexonsn);
                    refreshDBFriendList();
                }
            }
        });
    }

    private void blockSBFriend(final NXPFriendFriendStatusWithGameTagsInfo entity){

        HashMap commandParam = new HashMap();
        commandParam.put("friend_nexonsn", entity.nexonsn);

        showLoadingDialog();
        NXRetrofitAPI<NXPAPIVoid> retrofitAPI = new NXRetrofitAPI(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        retrofitAPI.request("/friend/v1/block.nx", commandParam, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onComplete(NXPAPIVoid result) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(mActivity,"차단",entity.nexonsn,entity.favorites);

                // On success the friend is removed locally without a full server refresh, then the
                // list is rebuilt from the DB.
                NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity, entity.nexonsn);
                refreshDBFriendList();
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid result, Exception e) {
                dismissLoadingDialog();
                showErrorToastMessage(errorCode, errorMessage);
                // Same 18000 handling as setFavoritesFriend: drop the friend locally and reload.
                if(errorCode == 18000){
                    NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity,entity.nexonsn);
                    refreshDBFriendList();
                }
            }
        });
    }

    private void deleteSBFriend(final NXPFriendFriendStatusWithGameTagsInfo entity){

        HashMap commandParam = new HashMap();
        commandParam.put("friend_nexonsn", entity.nexonsn);

        showLoadingDialog();
        NXRetrofitAPI<NXPAPIVoid> retrofitAPI = new NXRetrofitAPI(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        retrofitAPI.request("/friend/v1/friends/remove.nx", commandParam, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onComplete(NXPAPIVoid result) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(mActivity,"친구삭제",entity.nexonsn,entity.favorites);

                // Removal mirrors blockSBFriend: the local row and its game tags are deleted, then
                // the list is rebuilt from the DB.
                NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity, entity.nexonsn);
                refreshDBFriendList();
            }

            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid result, Exception e) {
                dismissLoadingDialog();
                showErrorToastMessage(errorCode, errorMessage);
                // Same 18000 handling as the other friend actions.
                if(errorCode == 18000){
                    NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(mActivity,entity.nexonsn);
                    refreshDBFriendList();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters from the same activity context used in onCreate.
        if (mSBFriendReceiver != null) {
            mActivity.unregisterReceiver(mSBFriendReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_OFFICIAL_FRIEND && resultCode == Activity.RESULT_OK){
            // Redraws the current rows without reloading data from the DB or the server.
            mFriendListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps each registered action to a refresh depth: REFRESH reloads from the server, DB_REFRESH
     * re-reads the DB, and the profile action replaces only the profile row.
     */
    protected class SBFriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.callalin.nxplay.sbfriend.REFRESH")) {
                refreshFriendList();
            }else if(action.equals("com.callalin.nxplay.sbfriend.DB_REFRESH")){
                refreshDBFriendList();
            }else if(action.equals("com.callalin.nxplay.myprofile.REFRESH")){
                refreshMyProfile();
            }
        }
    }

    /**
     * Swaps only row 0, which makeFriendList always fills with the user's own profile, and rebinds
     * the list with the existing friend count. Nothing happens while the list is empty.
     */
    private void refreshMyProfile() {

        if (mDBFriendArray.size() > 0) {
            mDBFriendArray.remove(0);

            NXPFriendFriendStatusWithGameTagsInfo myProfile = new NXPFriendFriendStatusWithGameTagsInfo();
            // Expects a numeric id in the stored profile; a null or blank value makes
            // Long.parseLong throw.
            myProfile.nexonsn = Long.parseLong(mNXPPrefCtl.getNexonSN());
            myProfile.nickname = mNXPPrefCtl.getNexonComNickName();
            myProfile.profile_url = mNXPPrefCtl.getNexonProfileUrl();
            myProfile.list_type = 0;
            myProfile.game_name = mNXPPrefCtl.getInGameName();
            mDBFriendArray.add(0, myProfile);

            setupFriendListView(mDBFriendArray, true, mFriendCount);
        }
    }

    /**
     * Called from outside the fragment; besides showing the dot, the flag it sets is forwarded on
     * the next header-button open of the manage screen.
     */
    public void showUnreadFriendReadyBullet(){
        manageFriendBullet.setVisibility(View.VISIBLE);
        newFriendRequest = true;
    }

    public void hideUnreadFriendReadyBullet(){
        manageFriendBullet.setVisibility(View.GONE);
        newFriendRequest = false;
    }
}
