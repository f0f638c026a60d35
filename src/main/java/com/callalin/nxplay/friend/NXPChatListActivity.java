/*
 * Builds the conversation list from chat rooms and note rooms held in content providers. For each
 * room it takes the newest message with status 0, counts unread type-0 messages, and resolves a
 * display name. The name comes from official friend data, then the friend list, then the
 * notFriendMap cache; if none has it, the room is queued for a server lookup. Chat and note rooms
 * are merged, sorted and bound to a ChatListAdapter, and the binding waits for the lookup callback
 * when lookups are pending. A receiver registered in onCreate reruns initData when the chat,
 * official or note databases report completion. A header menu and a transparent touch layer are
 * always shown and hidden together.
 */
package com.callalin.nxplay.friend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPListAlertDialog$1;
import com.callalin.nxplay.entity.ChatRoomInfo;
import com.callalin.nxplay.entity.NXPAPIFriendInfo;
import com.callalin.nxplay.entity.NXPFriendListInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class NXPChatListActivity extends NXPActivity {

    /**
     * Stays null until onCreate registers it, which is why onDestroy checks it before
     * unregistering.
     */
    public FriendReceiver mFriendReceiver = null;
    public View mTouchTransparentLayout;
    public View mFriendMenuLayout;
    public TextView mMenuSendNote;
    public TextView mMenuEditChat;

    public final NXPModel sModel = new NXPModel(0);

    public final ArrayList<ChatRoomInfo> chatRoomInfoList = new ArrayList<>();
    /**
     * Parallel to ctnHashes: each room queued for a server lookup adds its id here and an empty
     * string there at the same index, and both are sent together as playIDs and ctnHashes.
     */
    public final ArrayList<String> neededFriendsList = new ArrayList<>();
    public final ArrayList<String> ctnHashes = new ArrayList<>();
    /**
     * Unlike the lists above, this cache is never cleared by initData, so a room looked up once is
     * named from here on later reloads and is not sent to the server again.
     */
    public final HashMap<String, NXPChatListActivity$FriendInfo> notFriendMap = new HashMap<>();

    /**
     * Null until the first successful bind; initData uses that to choose between creating and
     * setting the adapter or just notifying it.
     */
    public ChatListAdapter chatAdapter;

    public ListView chatRoomListView;
    public View chatEmptylayout;

    @Override
    public final void handleBackPress() {
        // A back press while the menu is open only closes the menu and its touch layer, and
        // consumes the press.
        if (mFriendMenuLayout.getVisibility() == View.VISIBLE) {
            mFriendMenuLayout.setVisibility(View.GONE);
            mTouchTransparentLayout.setVisibility(View.GONE);
            return;
        }
        super.handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_layout);
        sModel.startUnReadMessageLoader(getApplicationContext());
        mFriendReceiver = new FriendReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_DB_COMPLETE");
        filter.addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE");
        filter.addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_NOTE_DB_COMPLETE");
        // Registered as not exported, so broadcasts from other apps do not reach this receiver.
        ContextCompat.registerReceiver(this, mFriendReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(R.string.conversation);

        NXPCommonHeaderView commonHeader = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        mTouchTransparentLayout = findViewById(R.id.touch_trnasparent_layout);
        mFriendMenuLayout = findViewById(R.id.friend_menu_layout);
        mMenuSendNote = (TextView) findViewById(R.id.menu_send_note);
        mMenuEditChat = (TextView) findViewById(R.id.menu_edit_chat);

        chatEmptylayout = findViewById(R.id.chatEmptylayout);
        chatRoomListView = (ListView) findViewById(R.id.chatListView);

        // The same listener class serves all three views, told apart only by the integer argument.
        mTouchTransparentLayout.setOnClickListener(new NXPChatListActivity$1(this, 0));
        mMenuSendNote.setOnClickListener(new NXPChatListActivity$1(this, 1));
        mMenuEditChat.setOnClickListener(new NXPChatListActivity$1(this, 2));

        chatRoomListView.setOnItemClickListener(new NXPListAlertDialog$1(this, 1));
        // Must run after the views are looked up, because initData writes to chatRoomListView and
        // chatEmptylayout.
        initData();
    }


    @Override
    public final void onDestroy() {
        if (mFriendReceiver != null) {
            unregisterReceiver(mFriendReceiver);
        }
        setResult(Activity.RESULT_OK);
        super.onDestroy();
    }


    /**
     * 헤더 메뉴 클릭 이벤트 처리
     */
    public void onTopRightMenuBtnClick(View v) {
        // The menu and the transparent layer are toggled as a pair, so their visibility stays in
        // step with the back-press check.
        if (mFriendMenuLayout.getVisibility() == View.VISIBLE) {
            mFriendMenuLayout.setVisibility(View.GONE);
            mTouchTransparentLayout.setVisibility(View.GONE);
        } else  {
            mFriendMenuLayout.setVisibility(View.VISIBLE);
            mTouchTransparentLayout.setVisibility(View.VISIBLE);
        }
    }
    //채팅방 정보 초기화
    public final void initData() {
        neededFriendsList.clear();
        ctnHashes.clear();
        chatRoomInfoList.clear();

        // Limits the friend-list query to these columns; only name, nickname and profileURLThumb
        // end up in the result.
        String[] roomInfoProjection = {
                "userType",
                "name",
                "nickname",
                "profileURLThumb",
                "ctnHash"
        };

        Cursor chatRooms = getContentResolver().query(NXPSettings.ChatRoom.CONTENT_URI, null, null, null, null);
        if(chatRooms != null && chatRooms.moveToFirst()) {
            do {
                String roomId = chatRooms.getString(chatRooms.getColumnIndexOrThrow("chatRoomID"));
                int isOn = chatRooms.getInt(chatRooms.getColumnIndexOrThrow("isSetAlarmOn"));

                // These defaults remain when a room has rows but none with status 0, so such a
                // room is still listed with empty text and type -1.
                String latestDate = "";
                String latestMessage = "";
                int messageType = -1;
                String thumnailUrl = "";

                // Ordered newest first, so the first status-0 row met in the scan is the latest
                // shown message.
                Cursor chatDatas = getContentResolver().query(NXPSettings.ChatData.CONTENT_URI, null, "chatRoomID = ?", new String[] {roomId}, "sendDate desc");
                // a chat room is only listed when its chat data can be read and has rows
                if(chatDatas != null) {
                    try {
                        if(chatDatas.moveToFirst()) {
                            do {
                                int status = chatDatas.getInt(chatDatas.getColumnIndexOrThrow("status"));
                                // Rows with any other status are skipped; for statuses 1, 0, 0 in
                                // date order, the second row supplies the text.
                                if(status == 0) {
                                    latestDate = chatDatas.getString(chatDatas.getColumnIndexOrThrow("sendDate"));
                                    latestMessage = chatDatas.getString(chatDatas.getColumnIndexOrThrow("msg"));
                                    thumnailUrl = chatDatas.getString(chatDatas.getColumnIndexOrThrow("thumbUrl"));
                                    messageType = chatDatas.getInt(chatDatas.getColumnIndexOrThrow("type"));
                                    break;
                                }
                            } while (chatDatas.moveToNext());
                        } else {
                            // Inside a do-while, continue jumps to the chatRooms.moveToNext()
                            // condition, so the loop still advances, and the finally block closes
                            // chatDatas first.
                            continue;
                        }
                    } catch (Exception e) {
                        // A read error here is only printed; the room is still listed with
                        // whatever fields were read before the failure.
                        e.printStackTrace();
                    } finally {
                        chatDatas.close();
                    }
                } else {
                    continue;
                }

                // Unread count counts type-0 rows in this room whose isRead is not 1; the
                // moveToFirst guard leaves it at 0 for an empty result.
                Cursor chatReceiveData = getContentResolver().query(NXPSettings.ReceiveConfirmChatData.CONTENT_URI, null, "chatRoomID = ? and type = 0 and isRead != 1", new String[]{roomId}, null);
                int readCount = 0;
                if(chatReceiveData.moveToFirst()) {
                    readCount = chatReceiveData.getCount();
                }
                chatReceiveData.close();

                // The room id is also used as the other user's playID when looking up the friend
                // row.
                Cursor chatFriendInfo = getContentResolver().query(NXPSettings.FriendList.CONTENT_URI, roomInfoProjection, "playID = ?", new String[] { roomId }, null);

                String friendName = "";
                String profileURLThumb = "";
                String nickname = "";

                NXPOfficialFriendInfo officialFriendInfo = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(this, roomId);
                // Official friend data takes precedence over the friend list and supplies both
                // names; the thumbnail is derived from the profile image URL with the "_s"
                // argument.
                if(officialFriendInfo != null){
                    friendName = officialFriendInfo.getNickName();
                    nickname = officialFriendInfo.getNickName();
                    profileURLThumb = NXPUtil.getThumUrl(officialFriendInfo.getProfileImageURL(), "_s");
                } else {
                    if(chatFriendInfo.moveToFirst()) {
                        chatFriendInfo.getInt(chatFriendInfo.getColumnIndexOrThrow("userType"));
                        // The name column goes into nickname and the nickname column into
                        // friendName; nickname is preferred and friendName is only its fallback
                        // below.
                        nickname = chatFriendInfo.getString(chatFriendInfo.getColumnIndexOrThrow("name"));
                        friendName = chatFriendInfo.getString(chatFriendInfo.getColumnIndexOrThrow("nickname"));
                        profileURLThumb = chatFriendInfo.getString(chatFriendInfo.getColumnIndexOrThrow("profileURLThumb"));
                        chatFriendInfo.getString(chatFriendInfo.getColumnIndexOrThrow("ctnHash"));
                    } else {
                        // A room resolved by an earlier server response is named from the cache,
                        // and its thumbnail is set only when the cached URL passes the check.
                        if(notFriendMap.containsKey(roomId)) {
                            nickname = notFriendMap.get(roomId).nickName;
                            if(n.isNotNull(notFriendMap.get(roomId).thumbURL)) {
                                profileURLThumb = NXPUtil.getThumUrl(notFriendMap.get(roomId).thumbURL, "_s");
                            }
                        } else {
                            // The room is still listed now with an empty name; the response
                            // callback fills in the name and thumbnail later.
                            neededFriendsList.add(roomId);
                            ctnHashes.add("");
                        }
                    }
                }
                if(chatFriendInfo != null)
                    chatFriendInfo.close();
                if(n.isNull(nickname))
                    nickname = friendName;

                // Chat rooms pass 1 where note rooms pass 2, and -1 where note rooms pass their
                // message direction; isOn comes from the room's isSetAlarmOn column.
                ChatRoomInfo info = new ChatRoomInfo(roomId, profileURLThumb, nickname, latestMessage, latestDate, readCount, 1, thumnailUrl, messageType, -1, isOn);
                chatRoomInfoList.add(info);
            } while (chatRooms.moveToNext());
        }

        chatRooms.close();

        // Note rooms come from a separate provider and are merged into the same list as the chat
        // rooms.
        Cursor NoteRooms = getContentResolver().query(NXPSettings.NoteRoom.CONTENT_URI, null, null, null, null);
        if(NoteRooms != null && NoteRooms.moveToFirst()) {
            do {
                String roomId = NoteRooms.getString(NoteRooms.getColumnIndexOrThrow("noteRoomID"));
                String targetCharacterNickName = NoteRooms.getString(NoteRooms.getColumnIndexOrThrow("targetCharacterNickName"));

                String latestDate = "";
                String latestMessage = "";
                int messageDirection = -1;

                Cursor noteDatas = getContentResolver().query(NXPSettings.NoteData.CONTENT_URI, null, "noteRoomID = ?", new String[] {roomId}, "sendDate desc");
                // Unlike chat rooms, a note room with no readable data is still listed, with empty
                // text and direction -1.
                if(noteDatas != null && noteDatas.moveToFirst()) {
                    do {
                        int status = noteDatas.getInt(noteDatas.getColumnIndexOrThrow("status"));
                        if(status == 0) {
                            latestDate = noteDatas.getString(noteDatas.getColumnIndexOrThrow("sendDate"));
                            latestMessage = noteDatas.getString(noteDatas.getColumnIndexOrThrow("msg"));
                            messageDirection = noteDatas.getInt(noteDatas.getColumnIndexOrThrow("direction"));
                            break;
                        }
                    } while (noteDatas.moveToNext());
                }
                if(noteDatas != null)
                    noteDatas.close();

                // The unread count for a note room is taken from the chat receive-confirm table,
                // matching chatRoomID against the note room id.
                Cursor chatReceiveData = getContentResolver().query(NXPSettings.ReceiveConfirmChatData.CONTENT_URI, null, "chatRoomID = ? and type = 0 and isRead != 1", new String[]{roomId}, null);
                int readCount = 0;
                if(chatReceiveData != null && chatReceiveData.moveToFirst()) {
                    readCount = chatReceiveData.getCount();
                }
                if(chatReceiveData != null)
                    chatReceiveData.close();

                // Note rooms have no thumbnail, a message type of -1 and an alarm flag fixed at 1.
                ChatRoomInfo info = new ChatRoomInfo(roomId, null, targetCharacterNickName, latestMessage, latestDate, readCount, 2, null, -1, messageDirection, 1);
                chatRoomInfoList.add(info);
            } while (NoteRooms.moveToNext());

        }

        if(NoteRooms != null)
            NoteRooms.close();

        // Chat and note rooms are ordered together by ChatRoomInfo's own ordering.
        Collections.sort(chatRoomInfoList);
        if(chatAdapter != null) {
            // On a reload, the existing adapter is refreshed right away, so new rows appear before
            // any lookup response arrives.
            chatAdapter.notifyDataSetChanged();
        }

        // When any room needs a server lookup, the first load binds the list only in the response
        // callbacks, and the empty view is set only there. On failure, those rooms keep their
        // local names.
        if(neededFriendsList.size() != 0) {
            // Sent as the request body: two parallel lists whose indexes pair each playID with its
            // ctnHash.
            HashMap friendInfoParam = new HashMap();
            friendInfoParam.put("playIDs", neededFriendsList);
            friendInfoParam.put("ctnHashes", ctnHashes);

            NXRetrofitAPI<NXPFriendListInfo> getFriendInfoListAPI = new NXRetrofitAPI<NXPFriendListInfo>(this, NXPFriendListInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
            getFriendInfoListAPI.request("/svc/getFriendInfoList.nx", friendInfoParam, new NXRetrofitAPI.NXAPIListener<NXPFriendListInfo>() {
                @Override
                public void onError(int errorCode, String errorMsg, NXPFriendListInfo result, Exception exception) {
                    // On error, the first load still binds the adapter, and queued rooms keep the
                    // names found locally, often empty.
                    if(chatAdapter == null) {
                        chatAdapter = new ChatListAdapter(NXPChatListActivity.this, chatRoomInfoList);
                        chatRoomListView.setAdapter(chatAdapter);
                    }
                    chatEmptylayout.setVisibility(chatRoomInfoList.size() == 0 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onComplete(NXPFriendListInfo result) {
                    try {
                        // Every returned friend is cached; a blank nickname is replaced by the
                        // withdrawal name string with no thumbnail.
                        Iterator iterator = result.friendsInfo.iterator();
                        while(iterator.hasNext()) {
                            NXPAPIFriendInfo apiFriendInfo = (NXPAPIFriendInfo) iterator.next();

                            NXPChatListActivity$FriendInfo friendInfo;
                            if(n.isNull(apiFriendInfo.nickname)) {
                                friendInfo = new NXPChatListActivity$FriendInfo(getString(R.string.chat_withdrawal_name)
                                        , null);
                            } else {
                                friendInfo = new NXPChatListActivity$FriendInfo(apiFriendInfo.nickname
                                        , apiFriendInfo.profileImageURL);
                            }

                            // A playID returned twice keeps the later entry.
                            notFriendMap.put(apiFriendInfo.playID, friendInfo);
                        }

                        HashMap friendsMap = notFriendMap;
                        // Every listed room whose id is in the cache is renamed in place,
                        // including rooms cached by earlier responses.
                        for(int i = 0; i < chatRoomInfoList.size(); i++) {
                            ChatRoomInfo friendListInfo = chatRoomInfoList.get(i);
                            if(friendsMap.containsKey(friendListInfo.getRoomId())) {
                                NXPChatListActivity$FriendInfo offalFriendInfo = (NXPChatListActivity$FriendInfo) friendsMap.get(friendListInfo.getRoomId());
                                String nickName = offalFriendInfo.nickName;
                                String thumbUrl = offalFriendInfo.thumbURL;

                                friendListInfo.setName(nickName);
                                if(n.isNotNull(thumbUrl)) {
                                    friendListInfo.setThumbnail(NXPUtil.getThumUrl(thumbUrl, "_s"));
                                }
                            }
                        }
                        if(chatAdapter == null) {
                            chatAdapter = new ChatListAdapter(NXPChatListActivity.this, chatRoomInfoList);
                            try {
                                chatRoomListView.setAdapter(chatAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            chatAdapter.mChatIRoomList = chatRoomInfoList;
                            chatAdapter.notifyDataSetChanged();
                        }
                        if(chatRoomInfoList.size() == 0) {
                            chatEmptylayout.setVisibility(View.VISIBLE);
                        } else {
                            chatEmptylayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // With no lookups pending, the list is bound and the empty view set at once.
            if(chatAdapter == null) {
                chatAdapter = new ChatListAdapter(this, chatRoomInfoList);
                try {
                    chatRoomListView.setAdapter(chatAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                chatAdapter.mChatIRoomList = chatRoomInfoList;
                chatAdapter.notifyDataSetChanged();
            }
            if(chatRoomInfoList.size() == 0) {
                chatEmptylayout.setVisibility(View.VISIBLE);
            } else {
                chatEmptylayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * BroadCastReceiver
     *
     */

    public class FriendReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // All three completion actions trigger the same full reload.
            if (intent.getAction().equals("com.callalin.nxplay.chatting.action.CHATDATALIST_DB_COMPLETE") || intent.getAction().equals("com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE") || intent.getAction().equals("com.callalin.nxplay.chatting.action.CHATDATALIST_NOTE_DB_COMPLETE")) {
                initData();
                // The empty view is updated here from the current list even while a lookup
                // response is still outstanding.
                if(chatRoomInfoList.size() == 0) {
                    chatEmptylayout.setVisibility(View.VISIBLE);
                } else {
                    chatEmptylayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
