/*
 * Shows a screen for picking friends, then either creates a SendBird group channel with them or
 * adds them to an existing one, returning the outcome through setResult. Friends come from the
 * local friend table, or, when that is empty, from the paged "/friend/v1/friends.nx" API, whose
 * result then replaces the cached friend list. Three lists feed the friend list adapter: the full
 * list, a game-tag subset and a nickname search result. The game label's text decides which of the
 * first two a search or reset uses. Selection is kept both as the isChecked flag on each friend
 * object and as mSelectedArray, which backs the horizontal invite strip. Both select and delete
 * handlers update the two together so they stay consistent.
 */
package com.callalin.nxplay.sbchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.databinding.ActivityInviteChatLayoutBinding;
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo;
import com.callalin.nxplay.entity.NXPFriendFriendsListResult;
import com.callalin.nxplay.entity.NXPFriendGameTagInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.sbutil.NXPSBChatDBUtils;
import com.callalin.nxplay.sbutil.NXPSBChatListDBUtils;
import com.callalin.nxplay.sbutil.NXPSBErrorUtils;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.sbutil.SoundSearcher;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.Member;
import com.sendbird.android.SendBirdException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads two string extras, "EXTRA_CHANNEL_URL" and "viewType". When a new channel is created it
 * returns RESULT_OK with "EXTRA_NEW_CHANNEL_URL"; when members are only added to an existing
 * channel it returns RESULT_OK with no extra.
 */
public class NXPInviteSBChatActivity extends NXPActivity {

    private ActivityInviteChatLayoutBinding mBinding;

    /**
     * Expected to be "invite" or "start"; initViews picks the header and section titles from it,
     * and any other value leaves the layout's own titles in place.
     */
    private String mViewType;
    /**
     * Set only when the caller passed a channel URL. When non-null, the invite button adds friends
     * to that channel instead of creating one, and handleErrorMessage uses it to clear cached
     * rows.
     */
    private String mChannelUrl;

    /**
     * Every known friend, shown when the game label reads "all". The same instances also sit in
     * mFriendGameTagsArray and mSelectedArray, so flag changes on one are seen through the others.
     */
    private List mFriendArray;
    /**
     * Friends picked for the channel, newest first because the select handler inserts at index 0.
     * That handler stops it from growing past 100 entries. The invite strip adapter is built on
     * this same list.
     */
    private List mSelectedArray;
    /**
     * Reused buffer for nickname search results. makeSearchFriendList clears and refills it on
     * every call, so the adapter keeps holding this one list object while a search is shown.
     */
    private List mSearchArray;

    /**
     * Friends who have a tag for the chosen game. queryGameTagsList clears and refills this one
     * list object in place and copies its items from mFriendArray.
     */
    private List mFriendGameTagsArray;

    private NXPInviteSBChatAdapter mFriendListAdapter;

    /**
     * Built from the current selection count, so it is removed and rebuilt after each change to
     * mSelectedArray rather than updated in place.
     */
    private NXPInviteSelectAdapter.ItemDecoration itemDecoration;
    private NXPInviteSelectAdapter mInviteSelectAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is kept in mBinding and used for all later view access.
        setContentView((mBinding = ActivityInviteChatLayoutBinding.inflate(getLayoutInflater())).getRoot());

        // Both extras are optional here; a missing extra leaves the field null.
        if (getIntent().hasExtra("EXTRA_CHANNEL_URL")) {
            mChannelUrl = getIntent().getStringExtra("EXTRA_CHANNEL_URL");
        }
        if (getIntent().hasExtra("viewType")) {
            mViewType = getIntent().getStringExtra("viewType");
        }

        // initData must run before the two setup methods, because they pass mFriendArray and
        // mSelectedArray to new adapters and those lists are created in initData.
        initViews();
        setupListener();
        initData();
        setupFriendListView();
        setupInviteListView();

        new PlayLog(this).SendA2SViewLog("SocialCInvite", null);
    }

    private void initViews() {

        // Only these two view types change the titles.
        if(mViewType.equals("invite")) {
            mBinding.headerTitle.setText(getString(R.string.chat_invite_title));
            mBinding.inviteTitle.setText(getString(R.string.chat_invite_select_title));
        } else if(mViewType.equals("start")) {
            mBinding.headerTitle.setText(getString(R.string.chat_start_title));
            mBinding.inviteTitle.setText(getString(R.string.chat_start_select_title));
        }

    }

    private void setupListener() {
        mBinding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBinding.inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invitee ids are the friends' nexonsn numbers as strings, in selection order with
                // the newest first. For example, a selection of nexonsn 12 and then 34 gives
                // ["34", "12"].
                List<String> userIds = new ArrayList<>();
                for (int i = 0; i < mSelectedArray.size(); i++) {
                    NXPFriendFriendStatusWithGameTagsInfo friendFriendStatusInfo = (NXPFriendFriendStatusWithGameTagsInfo) mSelectedArray.get(i);
                    userIds.add(String.valueOf(friendFriendStatusInfo.nexonsn));
                }

                // With nothing selected no channel request is sent, but the click is still logged
                // below.
                if (userIds.size() > 0) {

                    // A channel URL from the intent means adding members to that channel;
                    // otherwise a new distinct channel is created.
                    if (mChannelUrl != null) {
                        inviteGroupChannel(userIds);
                    } else {
                        createGroupChannel(userIds, true);
                    }
                }

                new PlayLog(NXPInviteSBChatActivity.this).SendA2SClickLog("SocialCInvite", "SocialCInvite_Invite", null);
            }
        });

        mBinding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so input made only of spaces counts as empty and restores
                // the unfiltered list.
                String searchText = s.toString().trim();

                if (searchText.length() > 0) {
                    mBinding.searchClearBtn.setVisibility(View.VISIBLE);
                    // The game label's text decides whether the search covers all friends or only
                    // the game-tag subset. The boolean passed on only tells the adapter which kind
                    // of list it gets.
                    if(mBinding.gameName.getText().equals(getString(R.string.select_game_category_all))){
                        makeSearchFriendList(searchText, false);
                    }else{
                        makeSearchFriendList(searchText, true);
                    }
                    mBinding.searchIcon.setImageResource(R.drawable.icon_search_enabled);
                } else {
                    mBinding.searchClearBtn.setVisibility(View.GONE);
                    if(mBinding.gameName.getText().equals(getString(R.string.select_game_category_all))){
                        mFriendListAdapter.setFriendList(mFriendArray, false);
                    }else{
                        mFriendListAdapter.setFriendList(mFriendGameTagsArray, true);
                    }
                    mBinding.searchIcon.setImageResource(R.drawable.icon_search);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBinding.searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursor is shown only after the field is tapped.
                mBinding.searchEditText.setCursorVisible(true);
                new PlayLog(NXPInviteSBChatActivity.this).SendA2SClickLog("SocialCInvite", "SocialCInvite_Search", null);
            }
        });

        mBinding.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed here, and it only hides the keyboard,
                // since filtering already happens as the user types. Other actions return false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mBinding.searchEditText.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        mBinding.searchClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged with empty text, which already
                // restores the base list; the explicit reset below sets the same list again.
                mBinding.searchEditText.setText("");
                if(mBinding.gameName.getText().equals(getString(R.string.select_game_category_all))){
                    mFriendListAdapter.setFriendList(mFriendArray, false);
                }else{
                    mFriendListAdapter.setFriendList(mFriendGameTagsArray, true);
                }
            }
        });

        mBinding.selectGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new PlayLog(NXPInviteSBChatActivity.this).SendA2SClickLog("SocialCInvite", "SocialCInvite_Sort", null);

                // Dialog rows line up with gameTagList shifted by one: row 0 is the "all" entry
                // added below, and row n is gameTagList.get(n - 1). For example, row 3 picks the
                // third game tag.
                List<NXPFriendGameTagInfo> gameTagList = NXPSBFriendDBUtils.querySBGameTagsGameName(NXPInviteSBChatActivity.this);
                ArrayList<String> gameNameList = new ArrayList<>();
                gameNameList.add(getResources().getString(R.string.select_game_category_all));

                for(int i = 0; i < gameTagList.size(); i++) {
                    gameNameList.add(((NXPFriendGameTagInfo) gameTagList.get(i)).game_name);
                }

                NXPListAlertDialog mAlertDialog = new NXPListAlertDialog(NXPInviteSBChatActivity.this, gameNameList);
                mAlertDialog.setTitle(getResources().getString(R.string.select_game_category_title));
                mAlertDialog.setListener(new NXPListAlertDialog.NXPOnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {

                        // Logging params gain a GameTagId only when a game row is picked, so
                        // choosing "all" logs an empty map.
                        Map params = new HashMap();
                        final String searchText = mBinding.searchEditText.getText().toString().trim();
                        // With search text present, the label is set before makeSearchFriendList
                        // is called, because that method picks its source list from the label.
                        // Reversing the order would search the previously chosen category.
                        if(searchText.length() > 0){
                            if (position == 0) {
                                mBinding.gameName.setText(getResources().getString(R.string.select_game_category_all));
                                makeSearchFriendList(searchText, false);
                            } else {
                                params.put("GameTagId", "" + gameTagList.get(position - 1).game_code);
                                // The subset must be rebuilt before the label changes and the
                                // search runs, so the search reads the new game's friends.
                                mFriendGameTagsArray = queryGameTagsList(mFriendArray, NXPSBFriendDBUtils.querySBGameTagsGameTagInfoList(NXPInviteSBChatActivity.this, gameTagList.get(position - 1).game_code));
                                mBinding.gameName.setText(gameTagList.get(position - 1).game_name);
                                makeSearchFriendList(searchText, true);
                            }
                        }else{
                            if (position == 0) {
                                // Skips resetting the adapter when the label already reads "all",
                                // since the full list is then already the base list.
                                if(!mBinding.gameName.getText().equals(getResources().getString(R.string.select_game_category_all))){
                                    mFriendListAdapter.setFriendList(mFriendArray, false);
                                }
                                mBinding.gameName.setText(getResources().getString(R.string.select_game_category_all));
                            } else {
                                params.put("GameTagId", "" + gameTagList.get(position - 1).game_code);
                                // Picking a game with no search text shows that game's tagged
                                // friends straight away.
                                mFriendGameTagsArray = queryGameTagsList(mFriendArray, NXPSBFriendDBUtils.querySBGameTagsGameTagInfoList(NXPInviteSBChatActivity.this, gameTagList.get(position - 1).game_code));
                                mFriendListAdapter.setFriendList(mFriendGameTagsArray, true);
                                mBinding.gameName.setText(gameTagList.get(position - 1).game_name);
                            }
                        }

                        new PlayLog(NXPInviteSBChatActivity.this).SendA2SClickLog("SocialCInvite", "SocialCInvite_SortGame", params);
                    }
                });
                mAlertDialog.show();
            }
        });

        mBinding.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 키보드 내리기
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the empty area only hides the keyboard; the list content is left
                // unchanged.
                imm.hideSoftInputFromWindow(mBinding.searchEditText.getWindowToken(), 0);
            }
        });

    }

    /**
     * Returns mFriendGameTagsArray itself after clearing and refilling it, so callers assigning
     * the result back to that field keep a single list object. Matching is a nested loop over tags
     * and friends by nexonsn. Output order follows the tag list, and a friend gets one entry for
     * each tag row that carries their nexonsn.
     */
    public List queryGameTagsList(List friendArray, ArrayList gameTagsInfoList) {

        mFriendGameTagsArray.clear();

        // Example: tags [{nexonsn 7, character_name "Ace"}] and friends with nexonsn 5 and 7 give
        // a one-item list holding friend 7, whose characterName becomes "[Ace]".
        for (int j = 0; j < gameTagsInfoList.size(); j++) {
            long nexonsn = ((NXPFriendGameTagInfo) gameTagsInfoList.get(j)).nexonsn;
            for (int i = 0; i < friendArray.size(); i++) {
                NXPFriendFriendStatusWithGameTagsInfo friendFriendStatusInfo = (NXPFriendFriendStatusWithGameTagsInfo) friendArray.get(i);
                if (friendFriendStatusInfo.nexonsn == nexonsn) {
                    // This overwrites characterName on the shared friend object, so the bracketed
                    // name stays on it after switching back to "all".
                    friendFriendStatusInfo.characterName = "[" + ((NXPFriendGameTagInfo) gameTagsInfoList.get(j)).character_name + "]";
                    mFriendGameTagsArray.add(friendFriendStatusInfo);
                }
            }
        }

        return mFriendGameTagsArray;
    }

    /**
     * mSelectedArray, mSearchArray and mFriendGameTagsArray start empty. mFriendArray starts as
     * whatever the local friend table holds.
     */
    private void initData() {
        mSelectedArray = new ArrayList();
        mFriendArray = NXPSBFriendDBUtils.querySBFriendList(NXPInviteSBChatActivity.this);
        mSearchArray = new ArrayList();
        mFriendGameTagsArray = new ArrayList();

        // An empty local table triggers a network load starting at cursor 0. The loading dialog
        // stays up until the last page, an empty page, an exception or an error dismisses it.
        if(mFriendArray.isEmpty()) {
            showLoadingDialog();
            getFriendList(0L);
        } else {
            mBinding.emptyLayout.setVisibility(View.GONE);
            mBinding.friendListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads one page per call and calls itself with the next cursor while the server reports more.
     * A cursor of 0 marks the first page and empties mFriendArray so the result holds only server
     * data.
     */
    private void getFriendList(long cutID) {

        if(cutID == 0) {
            mFriendArray.clear();
        }

        Map<String, Object> map = new HashMap<>();
        // "cut_id" is the paging cursor: 0 for the first page, then the nexonsn of the last friend
        // already received.
        map.put("cut_id", cutID);

        // 친구 목록 API
        NXRetrofitAPI<NXPFriendFriendsListResult> nxp = new NXRetrofitAPI(NXPInviteSBChatActivity.this, NXPFriendFriendsListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        nxp.request("/friend/v1/friends.nx", map, new NXRetrofitAPI.NXAPIListener<NXPFriendFriendsListResult>() {
            @Override
            public void onComplete(NXPFriendFriendsListResult result) {
                try {
                    // A null or empty page is treated as the end of the list and goes to the else
                    // branch below.
                    if (result.friends != null && !result.friends.isEmpty()) {

                        // The first page clears again on arrival, so the list holds only what this
                        // request chain returns.
                        if(cutID == 0){
                            mFriendArray.clear();
                        }

                        mFriendArray.addAll(result.friends);

                        // The next cursor is the last friend's nexonsn. For example, a page ending
                        // with nexonsn 9001 leads to a request with cut_id 9001.
                        if (result.has_more) {
                            getFriendList(result.friends.get(result.friends.size()-1).nexonsn);
                        } else {
                            // The last page has arrived: show the list, or the empty layout if no
                            // friends were collected.
                            dismissLoadingDialog();

                            if(!mFriendArray.isEmpty()){
                                mFriendListAdapter.setFriendList(mFriendArray, false);
                                mBinding.emptyLayout.setVisibility(View.GONE);
                                mBinding.friendListView.setVisibility(View.VISIBLE);

                                // The cache is replaced only when friends were received. It
                                // deletes the friend and game-tag tables, then inserts the fresh
                                // friend list, so an empty response leaves the previous cache in
                                // place.
                                NXPSBFriendDBUtils.deleteSBFriendList(NXPInviteSBChatActivity.this);
                                NXPSBFriendDBUtils.deleteSBGameTags(NXPInviteSBChatActivity.this);

                                NXPSBFriendDBUtils.insertSBFriendList(NXPInviteSBChatActivity.this, mFriendArray);
                            }else{
                                mBinding.emptyLayout.setVisibility(View.VISIBLE);
                                mBinding.friendListView.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // An empty page ends paging with the same handling as a final page, which
                        // matters when the previous page reported has_more.
                        dismissLoadingDialog();

                        if(!mFriendArray.isEmpty()){
                            mFriendListAdapter.setFriendList(mFriendArray, false);
                            mBinding.emptyLayout.setVisibility(View.GONE);
                            mBinding.friendListView.setVisibility(View.VISIBLE);

                            NXPSBFriendDBUtils.deleteSBFriendList(NXPInviteSBChatActivity.this);
                            NXPSBFriendDBUtils.deleteSBGameTags(NXPInviteSBChatActivity.this);

                            NXPSBFriendDBUtils.insertSBFriendList(NXPInviteSBChatActivity.this, mFriendArray);
                        }else{
                            mBinding.emptyLayout.setVisibility(View.VISIBLE);
                            mBinding.friendListView.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    // If handling the response throws, the loaded friends are still shown, but
                    // nothing is written to the local cache.
                    e.printStackTrace();
                    dismissLoadingDialog();
                    if (!mFriendArray.isEmpty()) {
                        mBinding.emptyLayout.setVisibility(View.GONE);
                        mBinding.friendListView.setVisibility(View.VISIBLE);
                        mFriendListAdapter.setFriendList(mFriendArray, false);
                    } else {
                        mBinding.emptyLayout.setVisibility(View.VISIBLE);
                        mBinding.friendListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg, NXPFriendFriendsListResult result, Exception e) {
                // A network or API error ends paging and shows an alert; friends already collected
                // from earlier pages are not displayed here.
                dismissLoadingDialog();
                showErrorAlertMessage(statusCode, errorMsg, null, true);
            }
        });
    }

    private void setupFriendListView() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        mBinding.friendListView.setLayoutManager(gridLayoutManager);

        // The adapter starts with mFriendArray. Search, filter and reset calls later swap in other
        // lists through setFriendList.
        mFriendListAdapter = new NXPInviteSBChatAdapter(this, mFriendArray);
        mBinding.friendListView.setAdapter(mFriendListAdapter);

        mFriendListAdapter.setItemViewOnClickListener(new NXPInviteSBChatAdapter.ItemViewOnClickListener() {
            @Override
            public void inviteSelectFriend(int position, NXPFriendFriendStatusWithGameTagsInfo item) {

                new PlayLog(NXPInviteSBChatActivity.this).SendA2SClickLog("SocialCInvite", "SocialCInvite_Select", null);

                // The flag is flipped first, then flipped back if adding would exceed the cap. For
                // example, with 100 friends already selected, tapping an unchecked friend sets
                // isChecked to true, sees size 100 >= 100, shows the toast and resets it to false.
                // Unchecking is never blocked.
                item.isChecked = !item.isChecked;
                if (item.isChecked &&
                        (mSelectedArray.size() >= 100)) {
                    Toast.makeText(NXPInviteSBChatActivity.this, R.string.invite_max_toast_msg, Toast.LENGTH_SHORT).show();
                    item.isChecked = false;

                    mFriendListAdapter.notifyItemChanged(position);
                } else {

                    mFriendListAdapter.notifyItemChanged(position);

                    if (item.isChecked) {

                        // New picks go to the front, so the strip shows the most recent selection
                        // first.
                        mSelectedArray.add(0, item);
                        mInviteSelectAdapter.setInviteSelectData(mSelectedArray);
                        // The old decoration must be removed before the new one is added;
                        // otherwise decorations would stack and their offsets would add up.
                        mBinding.inviteList.removeItemDecoration(itemDecoration);
                        itemDecoration = new NXPInviteSelectAdapter.ItemDecoration(NXPInviteSBChatActivity.this, mSelectedArray.size());
                        mBinding.inviteList.addItemDecoration(itemDecoration);
                        mInviteSelectAdapter.notifyDataSetChanged();

                    } else {
                        // The entry is found by nexonsn rather than by object reference or list
                        // position, so it also works when the tapped item came from the search or
                        // game-tag list.
                        int remove_index = -1;
                        for (int i = 0; i < mSelectedArray.size(); i++) {
                            NXPFriendFriendStatusWithGameTagsInfo friendFriendStatusWithGameTagsInfo = (NXPFriendFriendStatusWithGameTagsInfo) mSelectedArray.get(i);
                            if (friendFriendStatusWithGameTagsInfo.nexonsn == item.nexonsn) {
                                remove_index = i;
                                break;
                            }
                        }

                        if (remove_index > -1) {
                            mSelectedArray.remove(remove_index);
                            mInviteSelectAdapter.setInviteSelectData(mSelectedArray);
                            mBinding.inviteList.removeItemDecoration(itemDecoration);
                            itemDecoration = new NXPInviteSelectAdapter.ItemDecoration(NXPInviteSBChatActivity.this, mSelectedArray.size());
                            mBinding.inviteList.addItemDecoration(itemDecoration);
                            mInviteSelectAdapter.notifyDataSetChanged();
                        }
                    }

                    // The count label, the strip's visibility and the title colour follow the
                    // selection size: dark with a count when at least one friend is picked, grey
                    // and hidden when none are.
                    if (mSelectedArray.size() > 0) {
                        mBinding.inviteList.setVisibility(View.VISIBLE);
                        mBinding.inviteCount.setVisibility(View.VISIBLE);
                        mBinding.inviteCount.setText("" + mSelectedArray.size());
                        mBinding.inviteTitle.setTextColor(Color.parseColor("#333333"));
                    } else {
                        mBinding.inviteList.setVisibility(View.GONE);
                        mBinding.inviteCount.setVisibility(View.GONE);
                        mBinding.inviteCount.setText("");
                        mBinding.inviteTitle.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        });
    }

    private void setupInviteListView() {
        mBinding.inviteList.setHasFixedSize(false);
        // The strip scrolls horizontally, in the same order as mSelectedArray.
        mBinding.inviteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mInviteSelectAdapter = new NXPInviteSelectAdapter(this, mSelectedArray);
        mBinding.inviteList.setAdapter(mInviteSelectAdapter);

        mInviteSelectAdapter.setItemViewOnClickListener(new NXPInviteSelectAdapter.ItemViewOnClickListener() {
            @Override
            public void deleteItem(int position, NXPFriendFriendStatusWithGameTagsInfo item) {
                // The strip's position indexes straight into mSelectedArray, because the strip
                // adapter is built on this list.
                mSelectedArray.remove(position);

                mInviteSelectAdapter.setInviteSelectData(mSelectedArray);
                mBinding.inviteList.removeItemDecoration(itemDecoration);
                itemDecoration = new NXPInviteSelectAdapter.ItemDecoration(NXPInviteSBChatActivity.this, mSelectedArray.size());
                mBinding.inviteList.addItemDecoration(itemDecoration);
                mInviteSelectAdapter.notifyDataSetChanged();

                if (mSelectedArray.size() > 0) {
                    mBinding.inviteList.setVisibility(View.VISIBLE);
                    mBinding.inviteCount.setVisibility(View.VISIBLE);
                    mBinding.inviteCount.setText("" + mSelectedArray.size());
                    mBinding.inviteTitle.setTextColor(Color.parseColor("#333333"));
                } else {
                    mBinding.inviteList.setVisibility(View.GONE);
                    mBinding.inviteCount.setVisibility(View.GONE);
                    mBinding.inviteCount.setText("");
                    mBinding.inviteTitle.setTextColor(Color.parseColor("#999999"));
                }

                // The removed friend is looked up in mFriendArray by nexonsn so its checkbox can
                // be cleared.
                int deselect_index = -1;
                for (int i = 0; i < mFriendArray.size(); i++) {
                    NXPFriendFriendStatusWithGameTagsInfo friendFriendStatusInfo = (NXPFriendFriendStatusWithGameTagsInfo) mFriendArray.get(i);
                    if (friendFriendStatusInfo.nexonsn == item.nexonsn) {
                        deselect_index = i;
                        break;
                    }
                }

                final String searchText = mBinding.searchEditText.getText().toString().trim();


                // The visible list is refreshed only when the friend exists in mFriendArray;
                // otherwise only the strip changes.
                if (deselect_index > -1) {
                    ((NXPFriendFriendStatusWithGameTagsInfo) mFriendArray.get(deselect_index)).isChecked = false;

                    // Under a game filter, the same friend is also unchecked in the tag subset.
                    // Those entries are the same objects taken from mFriendArray, so this sets the
                    // flag that was already cleared above.
                    if(!mBinding.gameName.getText().equals(getString(R.string.select_game_category_all))){
                        int gameTag_index = -1;
                        for (int i = 0; i < mFriendGameTagsArray.size(); i++) {
                            NXPFriendFriendStatusWithGameTagsInfo friendFriendStatusInfo = (NXPFriendFriendStatusWithGameTagsInfo) mFriendGameTagsArray.get(i);
                            if (friendFriendStatusInfo.nexonsn == item.nexonsn) {
                                gameTag_index = i;
                                break;
                            }
                        }

                        if(gameTag_index > -1) {
                            ((NXPFriendFriendStatusWithGameTagsInfo) mFriendGameTagsArray.get(gameTag_index)).isChecked = false;
                        }

                        // The list being shown is rebuilt, with the search reapplied if there is
                        // text, so the cleared checkbox becomes visible.
                        if(searchText.length() > 0){
                            makeSearchFriendList(searchText, true);
                        }else{
                            mFriendListAdapter.setFriendList(mFriendGameTagsArray, true);
                        }

                    }else{

                        if(searchText.length() > 0){
                            makeSearchFriendList(searchText, false);
                        }else{
                            mFriendListAdapter.setFriendList(mFriendArray, false);
                        }

                    }

                }
            }
        });
    }

    /**
     * Results are always written into mSearchArray. The source list is chosen by the game label,
     * not by gameTagsFilter, which is only passed on to the adapter.
     */
    private void makeSearchFriendList(final String keyword, boolean gameTagsFilter) {
        mSearchArray.clear();

        if(mBinding.gameName.getText().equals(getString(R.string.select_game_category_all))){
            for (int i = 0; i < mFriendArray.size(); i++) {
                NXPFriendFriendStatusWithGameTagsInfo item = (NXPFriendFriendStatusWithGameTagsInfo) mFriendArray.get(i);
                // Both the nickname and the keyword are lower-cased, so matching ignores letter
                // case before SoundSearcher.matchString runs.
                if (SoundSearcher.matchString(item.nickname.toLowerCase(), keyword.toLowerCase())) {
                    mSearchArray.add(item);
                }
            }
        }else{
            for (int i = 0; i < mFriendGameTagsArray.size(); i++) {
                NXPFriendFriendStatusWithGameTagsInfo item = (NXPFriendFriendStatusWithGameTagsInfo) mFriendGameTagsArray.get(i);
                if (SoundSearcher.matchString(item.nickname.toLowerCase(), keyword.toLowerCase())) {
                    mSearchArray.add(item);
                }
            }
        }

        mFriendListAdapter.setFriendList(mSearchArray, gameTagsFilter);
    }

    /**
     * 채팅방 생성
     */
    private void createGroupChannel(List userIds, boolean distinct) {
        // A single invitee gets a private, persistent 1:1 channel with custom type "DM". It always
        // sets distinct to true, whatever the distinct argument says. With distinct set, SendBird
        // returns the existing channel with the same members instead of creating another one.
        if(userIds.size() == 1) {
            GroupChannelParams params = new GroupChannelParams()
                    .setPublic(false)
                    .setEphemeral(false)
                    .setDistinct(true)
                    .addUserIds(userIds)
                    .setCustomType("DM")
                    .setName("");

            GroupChannel.createChannel(params, new GroupChannel.GroupChannelCreateHandler() {
                @Override
                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                    // On failure the SendBird error message is shown, the error code is handled,
                    // and the screen stays open.
                    if (e != null) {
                        e.printStackTrace();
                        NXPSBErrorUtils.showSBErrorMessage(NXPInviteSBChatActivity.this, e.getCode());
                        handleErrorMessage(e.getCode());
                        return;
                    }

                    // The caller receives the URL of the created or reused channel.
                    Intent newChannelIntent = new Intent();
                    newChannelIntent.putExtra("EXTRA_NEW_CHANNEL_URL", groupChannel.getUrl());
                    setResult(RESULT_OK, newChannelIntent);
                    finish();
                }
            });
        } else if (userIds.size() > 100) {
            Toast.makeText(NXPInviteSBChatActivity.this, R.string.invite_max_toast_msg, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // For two to 100 invitees, a channel is created with the given distinct flag and no
            // custom type set.
            GroupChannelParams params = new GroupChannelParams()
                    .setName("")
                    .setDistinct(distinct)
                    .addUserIds(userIds);

            GroupChannel.createChannel(params, new GroupChannel.GroupChannelCreateHandler() {
                @Override
                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                    if (e != null) {
                        e.printStackTrace();
                        NXPSBErrorUtils.showSBErrorMessage(NXPInviteSBChatActivity.this, e.getCode());
                        handleErrorMessage(e.getCode());
                        return;
                    }

                    Intent newChannelIntent = new Intent();
                    newChannelIntent.putExtra("EXTRA_NEW_CHANNEL_URL", groupChannel.getUrl());
                    setResult(RESULT_OK, newChannelIntent);
                    finish();
                }
            });
        }
    }

    /**
     * 채팅방 초대
     */
    private void inviteGroupChannel(final List userIds) {
        // The channel is fetched first, because its member count and custom type decide how the
        // invite goes ahead.
        GroupChannel.getChannel(mChannelUrl, new GroupChannel.GroupChannelGetHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(NXPInviteSBChatActivity.this, e.getCode());
                    handleErrorMessage(e.getCode());
                    return;
                }

                // The cap counts current members plus invitees. For example, 98 members plus 3
                // selected makes 101, which is refused with a toast, while 97 plus 3 makes 100 and
                // goes ahead.
                if ((groupChannel.getMemberCount() + userIds.size()) > 100) {
                    Toast.makeText(NXPInviteSBChatActivity.this, R.string.invite_max_toast_msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                String chat_type = groupChannel.getCustomType();
                if (chat_type != null) {
                    // A "DM" channel does not get new members. Instead a new distinct channel is
                    // created holding its current members plus the invitees, and its URL is
                    // returned as a new channel.
                    if (chat_type.equals("DM")) {
                        List userIds2 = new ArrayList();
                        for (Member member : groupChannel.getMembers()) {
                            userIds2.add(member.getUserId());
                        }
                        // This adds the existing members to the userIds list passed in, so that
                        // list now holds invitees followed by members.
                        userIds.addAll(userIds2);

                        GroupChannelParams params = new GroupChannelParams()
                                .addUserIds(userIds)
                                .setDistinct(true)
                                .setName("");

                        GroupChannel.createChannel(params, new GroupChannel.GroupChannelCreateHandler() {
                            @Override
                            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                                if (e != null) {
                                    e.printStackTrace();
                                    NXPSBErrorUtils.showSBErrorMessage(NXPInviteSBChatActivity.this, e.getCode());
                                    handleErrorMessage(e.getCode());
                                    return;
                                }


                                Intent newChannelIntent = new Intent();
                                newChannelIntent.putExtra("EXTRA_NEW_CHANNEL_URL", groupChannel.getUrl());

                                setResult(RESULT_OK, newChannelIntent);

                                finish();
                            }
                        });
                    } else {
                        // Any other custom type adds the invitees to the existing channel, and the
                        // result carries no channel URL.
                        groupChannel.inviteWithUserIds(userIds, new GroupChannel.GroupChannelInviteHandler() {
                            @Override
                            public void onResult(SendBirdException e) {
                                if (e != null) {
                                    e.printStackTrace();
                                    NXPSBErrorUtils.showSBErrorMessage(NXPInviteSBChatActivity.this, e.getCode());
                                    handleErrorMessage(e.getCode());
                                    return;
                                }

                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                } else {
                    // A channel with no custom type takes the same invite path as a non-DM
                    // channel.
                    groupChannel.inviteWithUserIds(userIds, new GroupChannel.GroupChannelInviteHandler() {
                        @Override
                        public void onResult(SendBirdException e) {
                            if (e != null) {
                                e.printStackTrace();
                                NXPSBErrorUtils.showSBErrorMessage(NXPInviteSBChatActivity.this, e.getCode());
                                handleErrorMessage(e.getCode());
                                return;
                            }

                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Only error code 400108 is acted on: the cached chat rows and chat-list rows for mChannelUrl
     * are deleted and the screen closes. Any other code leaves only the message the caller already
     * showed.
     */
    private void handleErrorMessage(int errorCode) {
        switch (errorCode) {
            case 400108: {
                NXPSBChatDBUtils.deleteSBChat(NXPInviteSBChatActivity.this, mChannelUrl);
                NXPSBChatListDBUtils.deleteSBChatList(NXPInviteSBChatActivity.this, mChannelUrl);

                finish();
                break;
            }
        }
    }

}
