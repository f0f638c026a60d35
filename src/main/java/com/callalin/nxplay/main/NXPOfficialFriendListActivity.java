/*
 * Shows the user's official friends in two sections, those already added and others that can be
 * added, and lets the user add, block or unblock each one, or open its home, talk or chat screen.
 * requestOfficialFriendAllList fetches the list through NXPOfficialFriendUtil, splits it by config
 * bits into sections with header and placeholder rows, and hands the rows to
 * NXPOfficialFriendListAdapter. The adapter reports taps to mItemViewOnClickListener. Its add,
 * block and unblock handlers call the server, write the changed config back through
 * NXPOfficialFriendUtil and reload the rows. A broadcast receiver, registered in onCreate and
 * removed in onDestroy, reloads the rows when other screens change friends, and the
 * newOfficialFriend set is shared by all of these to mark newly added friends.
 */
package com.callalin.nxplay.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPAPIAddFriendInfo;
import com.callalin.nxplay.entity.NXPAddFriendsResult;
import com.callalin.nxplay.entity.NXPBlockUnblockResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.playtalk.NXPPlayTalkActivity;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen for the official friend list. It reports RESULT_OK to its caller whenever it is closed
 * with the back button or the system back action.
 */
public class NXPOfficialFriendListActivity extends NXPActivity {
    private ImageView	btn_back;
    private ListView    listView;
    /**
     * Created on the first load and on any load that asks for a rebuild; later loads pass the new
     * rows to this same instance.
     */
    private NXPOfficialFriendListAdapter mListAdapter;
    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered.
     */
    private NewFriendAddReceiver mNewFriendAddReceiver = null;

    /**
     * Shown in place of the list only when the fetched list is null or empty.
     */
    private View empty_layout;
    private TextView txt_empty_official_friend_desc;

    /**
     * Play IDs of friends added while this screen is open, either through the add button or an ADD
     * broadcast; a friend whose ID is here gets its add-friend color. IDs are removed when the row
     * is opened or the friend is blocked.
     */
    private Set newOfficialFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_friend_list_layout);

        // Must exist before the receiver is registered and before the first load, since both read
        // or write it.
        newOfficialFriend = new HashSet();

        //리시버 등록
        mNewFriendAddReceiver = new NewFriendAddReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.official.friend.ADD");
        filter.addAction("com.callalin.nxplay.official.friend.BLOCK");
        filter.addAction("com.callalin.nxplay.official.friend.UNBLOCK");
        filter.addAction("com.callalin.nxplay.action.playtalk_refresh");
        filter.addAction("com.callalin.nxplay.official.friend.INIT");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mNewFriendAddReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        btn_back = findViewById(R.id.btn_back);
        empty_layout = findViewById(R.id.empty_layout);
        listView = findViewById(R.id.listView);
        txt_empty_official_friend_desc = findViewById(R.id.txt_empty_official_friend_desc);
        // Html.fromHtml renders the markup in the string resource instead of showing the tags.
        txt_empty_official_friend_desc.setText(Html.fromHtml(getString(R.string.friendtab_empty_official_friend_desc)));

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports RESULT_OK whatever changed on this screen, the same as onBackPressed.
                setResult(RESULT_OK);
                finish();
            }
        });

        // true forces a fresh adapter on the first load; every later reload passes false.
        requestOfficialFriendAllList(true);

        // Records a view event for this screen under the name SocialOfficialFList.
        PlayLog aps = new PlayLog(this);
        aps.SendA2SViewLog("SocialOfficialFList", null);
    }

    /**
     * Fetches all official friends and builds the rows in this order: header type 1, the added
     * friends sorted by nickname or one type 2 placeholder, header type 4, then the other listed
     * friends in fetched order or one type 3 placeholder. With isSetAdapter true, or with no
     * adapter yet, a new adapter is set on the ListView; otherwise setItemDataChange swaps the
     * rows in the existing one. The loading dialog shown here is dismissed on both success and
     * error.
     */
    private void requestOfficialFriendAllList(boolean isSetAdapter) {

        showLoadingDialog();

        NXPOfficialFriendUtil.getOfficialFriendInfoList(this, new NXPOfficialFriendUtil.NXPOfficialFriendCacheUtilListener<List>() {
            @Override
            public void onComplete(List officialFriends) {
                // A null or empty result hides the list and shows the empty layout; any existing
                // adapter is left as it is.
                if (officialFriends != null && officialFriends.size() > 0) {

                    List<NXPOfficialFriendInfo> items 		= new ArrayList<>();
                    List<NXPOfficialFriendInfo> officialFriendList 	= new ArrayList<>();
                    List<NXPOfficialFriendInfo> myFriendList 	= new ArrayList<>();

                    // 추가한친구
                    {
                        NXPOfficialFriendInfo headerItem = new NXPOfficialFriendInfo();
                        headerItem.setListType(1);
                        headerItem.setGroupTitle(getString(R.string.friendtab_my_official_friend_title));
                        items.add(headerItem);
                    }

                    // config bits: 10 = official friend, 0 = added, 1 = blocked, 9 = listed as official friend
                    for (int i=0;i< officialFriends.size();i++) {
                        // The listener uses a raw List, so each element is cast and must be an
                        // NXPOfficialFriendInfo.
                        NXPOfficialFriendInfo friend = (NXPOfficialFriendInfo) officialFriends.get(i);
                        // Only entries with bit 10 set are shown. Example: bits 10 and 0 set with
                        // 1 clear go to the added section; bits 10, 0 and 1 all set fail the first
                        // test and go to the second section only if bit 9 is also set; bits 10 and
                        // 9 alone go to the second section; an entry without bit 10 is skipped.
                        if (NXPOfficialFriendUtil.checkConfigValue(friend.getConfig(), 10)) {
                            if (NXPOfficialFriendUtil.checkConfigValue(friend.getConfig(), 0) &&
                                    !NXPOfficialFriendUtil.checkConfigValue(friend.getConfig(), 1)) {
                                // The color flag is set on every pass, to true or false, so a
                                // friend removed from newOfficialFriend loses its highlight on the
                                // next reload.
                                if (newOfficialFriend.contains(friend.getPlayID())) {
                                    friend.setIsViewAddFriendColor(true);
                                } else {
                                    friend.setIsViewAddFriendColor(false);
                                }

                                myFriendList.add(friend);
                            } else if (NXPOfficialFriendUtil.checkConfigValue(friend.getConfig(), 9)) {
                                officialFriendList.add(friend);
                            }
                        }
                    }


                    //나의 플레이톡 친구
                    if (myFriendList.size() > 0) {
                        // Only the added section is sorted; the second section keeps the order the
                        // list arrived in.
                        Collections.sort(myFriendList, OfficialFriendNickNameComparer);
                        items.addAll(myFriendList);
                    } else {
                        NXPOfficialFriendInfo emptyItem = new NXPOfficialFriendInfo();
                        emptyItem.setListType(2);
                        items.add(emptyItem);
                    }

                    {
                        NXPOfficialFriendInfo headerItem = new NXPOfficialFriendInfo();
                        headerItem.setListType(4);
                        headerItem.setGroupTitle(getString(R.string.friendtab_official_friend_title));
                        items.add(headerItem);
                    }

                    //플레이톡 친구없음.
                    if (officialFriendList.size() > 0) {
                        items.addAll(officialFriendList);
                    } else {
                        NXPOfficialFriendInfo emptyItem = new NXPOfficialFriendInfo();
                        emptyItem.setListType(3);
                        items.add(emptyItem);
                    }

                    listView.setVisibility(View.VISIBLE);
                    if (isSetAdapter == true || mListAdapter == null) {
                        mListAdapter = new NXPOfficialFriendListAdapter(NXPOfficialFriendListActivity.this, items);
                        // Routes add, block, unblock and navigation taps from the rows to
                        // mItemViewOnClickListener.
                        mListAdapter.setItemViewOnClickListener(mItemViewOnClickListener);
                        listView.setAdapter(mListAdapter);
                    } else {
                        mListAdapter.setItemDataChange(items);
                    }

                    empty_layout.setVisibility(View.GONE);
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception e) {
                dismissLoadingDialog();
                // The rows already on screen, if any, stay visible behind the error alert.
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }
        });
    }

    /**
     * Handles taps forwarded by the adapter. Add, block and unblock each ask for confirmation in a
     * dialog and then call the server. On success they set or clear one config bit, store it with
     * updateOfficialFriendConfig, copy it into the row entity, reload the rows into the existing
     * adapter, show a toast and broadcast a home feed update.
     */
    private NXPOfficialFriendListAdapter.ItemViewOnClickListener mItemViewOnClickListener = new NXPOfficialFriendListAdapter.ItemViewOnClickListener() {
        @Override
        public void addOfficialFriend(NXPOfficialFriendInfo entity) {
            // An exception while building or showing the dialog is caught and printed, leaving the
            // screen as it was.
            try {
                final NXPOfficialFriendInfo mEntity = entity;
                final NXPAlertDialog alertDialog = new NXPAlertDialog(NXPOfficialFriendListActivity.this);
                alertDialog.setTitle(mEntity.getNickName());
                alertDialog.setMessage(getString(R.string.official_friend_add_alert_message));
                alertDialog.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton(getString(R.string.official_friend_add_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                        final ArrayList<String> playIDList = new ArrayList<>();
                        // The add call takes a list of IDs; here it holds a single Play ID.
                        playIDList.add(mEntity.getPlayID());

                        showLoadingDialog();

                        NXPAPIDuplicate.addFriendByPlayID(NXPOfficialFriendListActivity.this, playIDList, new NXRetrofitAPI.NXAPIListener<NXPAddFriendsResult>() {
                            @Override
                            public void onError(int statusCode, String errorMsg, NXPAddFriendsResult result, Exception e) {
                                dismissLoadingDialog();
                                showErrorAlertMessage(statusCode, errorMsg, null, false);
                            }

                            @Override
                            public void onComplete(NXPAddFriendsResult result) {
                                dismissLoadingDialog();

                                // Sets bit 0, the added bit, on the current config; the stored
                                // copy and the entity receive the same value.
                                int changeConfig = NXPOfficialFriendUtil.setConfigBitPosition(mEntity.getConfig(), 0, true);
                                // addDate is read from the first result entry, which matches the
                                // single ID that was sent.
                                NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPOfficialFriendListActivity.this, mEntity.getPlayID(), changeConfig, ((NXPAPIAddFriendInfo) result.getAddFriendsResult().get(0)).addDate);
                                mEntity.setConfig(changeConfig);

                                // Added before the reload so that the new row is drawn with the
                                // add-friend color.
                                newOfficialFriend.add(mEntity.getPlayID());

                                requestOfficialFriendAllList(false);

                                // The toast shows addDate formatted as yyyy.MM.dd by
                                // getDateTimeToFormatGMTZero, followed by the nickname.
                                Toast.makeText(NXPOfficialFriendListActivity.this,
                                        String.format(getString(R.string.official_friend_add_complete),
                                                NXPUtil.getDateTimeToFormatGMTZero(((NXPAPIAddFriendInfo) result.getAddFriendsResult().get(0)).addDate, "yyyy.MM.dd"), mEntity.getNickName()),
                                        Toast.LENGTH_SHORT).show();

                                // Tells the official friend home feed to reload.
                                NXPUtil.sendNXPBroadCast(NXPOfficialFriendListActivity.this, "com.callalin.nxplay.official.friend.home.FEED_UPDATE");
                            }
                        });
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void blockOfficialFriend(NXPOfficialFriendInfo entity) {
            final NXPOfficialFriendInfo mEntity = entity;
            final NXPAlertDialog alertDialog = new NXPAlertDialog(NXPOfficialFriendListActivity.this);
            alertDialog.setTitle(R.string.official_friend_block_alert_message_title);
            // The nickname fills the format string, and Html.fromHtml renders the markup in it.
            alertDialog.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.official_friend_block_alert_message2), entity.getNickName())));
            // Not cancelable, so only the two buttons can close this dialog.
            alertDialog.setCancelable(false);
            alertDialog.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton(getResources().getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();

                    showLoadingDialog();

                    NXPAPIDuplicate.blockFriend(NXPOfficialFriendListActivity.this, mEntity.getPlayID(), new NXRetrofitAPI.NXAPIListener<NXPBlockUnblockResult>() {
                        @Override
                        public void onError(int statusCode, String errorMsg, NXPBlockUnblockResult result, Exception e) {
                            dismissLoadingDialog();
                            showErrorAlertMessage(statusCode, errorMsg, null, false);
                        }

                        @Override
                        public void onComplete(NXPBlockUnblockResult result) {
                            dismissLoadingDialog();

                            // Sets bit 1, the blocked bit; the added section requires that bit to
                            // be clear, so the friend leaves that section on reload.
                            int changeConfig = NXPOfficialFriendUtil.setConfigBitPosition(mEntity.getConfig(), 1, true);
                            // Stores the new config with 0L as the date, whereas add and unblock
                            // pass a date from the server.
                            NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPOfficialFriendListActivity.this, mEntity.getPlayID(), changeConfig, 0L);
                            mEntity.setConfig(changeConfig);

                            // The blocked friend is no longer marked as newly added.
                            newOfficialFriend.remove(mEntity.getPlayID());

                            requestOfficialFriendAllList(false);

                            // The date in the block toast comes from result.getAddDate().
                            Toast.makeText(NXPOfficialFriendListActivity.this,
                                    String.format(getString(R.string.official_friend_block_complete),
                                            NXPUtil.getDateTimeToFormatGMTZero(result.getAddDate(), "yyyy.MM.dd"), mEntity.getNickName()), Toast.LENGTH_SHORT).show();

                            NXPUtil.sendNXPBroadCast(NXPOfficialFriendListActivity.this, "com.callalin.nxplay.official.friend.home.FEED_UPDATE");
                        }
                    });
                }
            });
            alertDialog.show();
        }

        @Override
        public void unblockOfficialFriend(NXPOfficialFriendInfo entity) {
            try {
                final NXPOfficialFriendInfo mEntity = entity;
                final NXPAlertDialog alertDialog = new NXPAlertDialog(NXPOfficialFriendListActivity.this);
                // Reuses the title, message, button and completion toast strings of the add flow.
                alertDialog.setTitle(mEntity.getNickName());
                alertDialog.setMessage(getString(R.string.official_friend_add_alert_message));
                alertDialog.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton(getString(R.string.official_friend_add_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        showLoadingDialog();

                        NXPAPIDuplicate.unblockFriend(NXPOfficialFriendListActivity.this, mEntity.getPlayID(), new NXRetrofitAPI.NXAPIListener<NXPBlockUnblockResult>() {
                            @Override
                            public void onError(int statusCode, String errorMsg, NXPBlockUnblockResult result, Exception e) {
                                dismissLoadingDialog();
                                showErrorAlertMessage(statusCode, errorMsg, null, false);
                            }

                            @Override
                            public void onComplete(NXPBlockUnblockResult result) {
                                dismissLoadingDialog();

                                // Clears bit 1; if bits 10 and 0 are still set, the friend returns
                                // to the added section on reload.
                                int changeConfig = NXPOfficialFriendUtil.setConfigBitPosition(mEntity.getConfig(), 1, false);
                                NXPOfficialFriendUtil.updateOfficialFriendConfig(NXPOfficialFriendListActivity.this, mEntity.getPlayID(), changeConfig, result.getAddDate());
                                mEntity.setConfig(changeConfig);
                                // Unlike add, this does not put the ID into newOfficialFriend, so
                                // the restored row has no highlight.
                                requestOfficialFriendAllList(false);

                                Toast.makeText(NXPOfficialFriendListActivity.this,
                                        String.format(getString(R.string.official_friend_add_complete),
                                                NXPUtil.getDateTimeToFormatGMTZero(result.getAddDate(), "yyyy.MM.dd"), mEntity.getNickName()),
                                        Toast.LENGTH_SHORT).show();

                                NXPUtil.sendNXPBroadCast(NXPOfficialFriendListActivity.this, "com.callalin.nxplay.official.friend.home.FEED_UPDATE");
                            }
                        });
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the friend's home through goOfficialFriendHome. A highlighted row is first cleared
        // in both the entity and newOfficialFriend, and the list is redrawn, so the mark
        // disappears once the friend has been viewed.
        @Override
        public void moveToOfficialFriend(NXPOfficialFriendInfo entity) {
            String playID = entity.getPlayID();

            if (entity.getIsViewAddFriendColor()) {
                entity.setIsViewAddFriendColor(false);
                newOfficialFriend.remove(playID);
                mListAdapter.notifyDataSetChanged();
            }

            NXPOfficialFriendUtil.goOfficialFriendHome(NXPOfficialFriendListActivity.this, playID);
        }

        @Override
        public void moveToTalk(NXPOfficialFriendInfo entity) {
            Intent intent = new Intent();
            intent.putExtra("playID", entity.getPlayID());
            intent.setClass(NXPOfficialFriendListActivity.this, NXPPlayTalkActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
            // target in the task instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Override
        public void moveToChat(NXPOfficialFriendInfo entity) {
            Intent intent = new Intent();
            // The friend's Play ID is used as the chat room ID, and the nickname is passed as the
            // target name.
            intent.putExtra("chatRoomID", entity.getPlayID());
            intent.putExtra("targetName", entity.getNickName());
            intent.setClass(NXPOfficialFriendListActivity.this, NXPChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };

    /**
     * Orders by String.compareTo on nicknames, which compares UTF-16 code units and is
     * case-sensitive; both nicknames must be non-null.
     */
    Comparator OfficialFriendNickNameComparer = new Comparator<NXPOfficialFriendInfo>() {
        @Override
        public int compare(NXPOfficialFriendInfo contact1, NXPOfficialFriendInfo contact2) {
                return contact1.getNickName().compareTo(contact2.getNickName());
        }
    };

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Skips unregistering when no receiver was created.
        if (mNewFriendAddReceiver != null)
            unregisterReceiver(mNewFriendAddReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /* Begin new friend add receiver */
    protected class NewFriendAddReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (intent.getAction().equals("com.callalin.nxplay.official.friend.ADD")) {
                if (intent.hasExtra("playID")) {
                    String playID = intent.getStringExtra("playID");

                    if (!TextUtils.isEmpty(playID)) {
                        newOfficialFriend.add(playID);
                        requestOfficialFriendAllList(false);
                    }
                }
            } else if (intent.getAction().equals("com.callalin.nxplay.action.playtalk_refresh") ||
                    intent.getAction().equals("com.callalin.nxplay.official.friend.BLOCK") ||
                    intent.getAction().equals("com.callalin.nxplay.official.friend.UNBLOCK") ||
                    intent.getAction().equals("com.callalin.nxplay.official.friend.INIT")) {
                if (intent.getAction().equals("com.callalin.nxplay.official.friend.BLOCK")) {
                    if (intent.hasExtra("playID")) {
                        String playID = intent.getStringExtra("playID");

                        if (!TextUtils.isEmpty(playID)) {
                            newOfficialFriend.remove(playID);
                        }
                    }
                }

                // Runs for all four of these actions, whether or not a playID extra was present.
                requestOfficialFriendAllList(false);
            }
        }
    };
}
