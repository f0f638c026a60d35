package com.callalin.nxplay.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.entity.ChatRoomInfo;
import com.callalin.nxplay.entity.NXPAPIFriendInfo;
import com.callalin.nxplay.entity.NXPFriendListInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPStringUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Shows chat rooms (roomType 1) and note rooms (roomType 2) together in one sorted list, and fills
 * in names for chat partners missing from the local friend list by fetching them from the server.
 */
public class NXPOfficialChatListFragment extends NXPFragment {
    private View                      chatEmptylayout;
    private ListView                  chatRoomListView;
    private final ArrayList chatRoomInfoList   = new ArrayList();
    private final ArrayList neededFriendsList  = new ArrayList();
    private final ArrayList ctnHashes          = new ArrayList();
    private NXPOfficialChatListAdapter chatAdapter;
    private int totalUnreadCnt = 0;

    private final HashMap<String, NXPOfficialChatListFragment.FriendInfo> notFriendMap = new HashMap<>();

    private FriendReceiver mFriendReceiver = null;

    private final NXPModel sModel = new NXPModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sModel.startUnReadMessageLoader(mActivity.getApplicationContext());

        mFriendReceiver = new FriendReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_DB_COMPLETE");
        filter.addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE");
        filter.addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_NOTE_DB_COMPLETE");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and ContextCompat
        // applies the flag only on platform versions that support it. The receiver is registered
        // here and removed in onDestroy. Its handler touches views, which exist only after
        // onCreateView.
        ContextCompat.registerReceiver(mActivity, mFriendReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_chatlist_layout, container, false);
        initViews(view);
        setupListener();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        if( mFriendReceiver != null ){
            mActivity.unregisterReceiver(mFriendReceiver);
        }
        super.onDestroy();
    }

    private void initViews(View view) {
        chatEmptylayout = view.findViewById(R.id.chatEmptylayout);
        chatRoomListView = (ListView) view.findViewById(R.id.chatListView);
        if( chatAdapter != null ){
            chatRoomListView.setAdapter(chatAdapter);
        }
    }

    private void setupListener() {
        chatRoomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("chatRoomID", ( (ChatRoomInfo) chatRoomInfoList.get(position) ).getRoomId());
                intent.putExtra("thumbnailUrl", ( (ChatRoomInfo) chatRoomInfoList.get(position) ).getThumbnail());
                intent.putExtra("targetName", ( (ChatRoomInfo) chatRoomInfoList.get(position) ).getName());
                // roomType 1 opens the chat screen. Every other value, such as 2 for notes, opens
                // the note screen.
                if( ( (ChatRoomInfo) chatRoomInfoList.get(position) ).getRoomType() == 1 ){
                    intent.setClass(mActivity, NXPChatActivity.class);
                } else {
                    intent.setClass(mActivity, NXPNoteActivity.class);
                }
                // If the target activity is already in the task, the activities above it are
                // finished instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds everything from the databases each time it runs, both from onCreateView and from
     * every completion broadcast. The lists are cleared first so rooms are not duplicated.
     */
    private void initData() {
        neededFriendsList.clear();
        ctnHashes.clear();
        chatRoomInfoList.clear();

        setChatData();
        setNoteData();

        // Sorting uses ChatRoomInfo's own natural ordering, so ChatRoomInfo must implement
        // Comparable or this throws ClassCastException. It sorts before any server names arrive,
        // so names filled in later do not reorder the list.
        Collections.sort(chatRoomInfoList);

        // When any partner is unknown, the adapter update and empty-view toggle move to
        // inValidateChatRoom and run only after the server answers. On failure, onError shows the
        // rooms without the missing names.
        if( neededFriendsList.size() != 0 ){
            getFriendInfoList();
        }else{
            if( chatAdapter == null ){
                chatAdapter = new NXPOfficialChatListAdapter(mActivity, chatRoomInfoList);
                try {
                    chatRoomListView.setAdapter(chatAdapter);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }else{
                chatAdapter.refreshAdapter(chatRoomInfoList);
            }

            if( chatRoomInfoList.size() == 0 ){
                chatEmptylayout.setVisibility(View.VISIBLE);
            } else {
                chatEmptylayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * playIDs and ctnHashes are sent as parallel lists. Index i of one belongs to index i of the
     * other, so both must always be appended together.
     */
    private void getFriendInfoList() {
        HashMap params = new HashMap();

        params.put("playIDs", neededFriendsList);
        params.put("ctnHashes", ctnHashes);

        new NXRetrofitAPI<NXPFriendListInfo>(mActivity, NXPFriendListInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/getFriendInfoList.nx", params, new NXRetrofitAPI.NXAPIListener<NXPFriendListInfo>() {
            public void onComplete(NXPFriendListInfo result) {
                try {
                    for( NXPAPIFriendInfo item : result.friendsInfo ){
                        FriendInfo friend;
                        // A friend entry with no nickname gets the localized withdrawal name, no
                        // thumbnail and userType -1.
                        if (NXPStringUtil.isNull(item.nickname)){
                            String unKnowStr = getString(R.string.chat_withdrawal_name);
                            friend = new FriendInfo(unKnowStr, null, -1);
                        }else {
                            friend = new FriendInfo(item.nickname, item.profileImageURL , item.userType);
                        }
                        // Keyed by playID, which is the same value as a one-to-one chatRoomID.
                        // Entries stay across reloads, so a later initData finds these partners in
                        // setChatData and does not request them again.
                        notFriendMap.put(item.playID, friend);
                    }

                    // A null friendsInfo or any exception in the loop lands in the catch, so the
                    // list is not rebuilt for that response.
                    inValidateChatRoom();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void onError(int code, String error, NXPFriendListInfo failResult, Exception e) {
                inValidateChatRoom();
            }
        });
    }

    /**
     * Applies fetched names and thumbnails to the already built rooms, then shows them. An
     * existing thumbnail is kept when the server sent none.
     */
    private void inValidateChatRoom() {
        for (int i = 0; i < chatRoomInfoList.size(); ++i) {
            ChatRoomInfo item = (ChatRoomInfo) chatRoomInfoList.get(i);
            if (notFriendMap.containsKey(item.getRoomId())) {
                FriendInfo friendInfo = notFriendMap.get(item.getRoomId());
                item.setName(friendInfo.nickName);
                if (NXPStringUtil.isNotNull(friendInfo.thumbURL)) {
                    item.setThumbnail(NXPUtil.getThumUrl(friendInfo.thumbURL));
                }
            }
        }

        if( chatAdapter == null ){
            chatAdapter = new NXPOfficialChatListAdapter(mActivity, chatRoomInfoList);
            try {
                chatRoomListView.setAdapter(chatAdapter);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else{
            chatAdapter.refreshAdapter(chatRoomInfoList);
        }

        if( chatRoomInfoList.size() == 0 ){
            chatEmptylayout.setVisibility(View.VISIBLE);
        } else {
            chatEmptylayout.setVisibility(View.GONE);
        }
    }

    /**
     * Immutable holder for a partner's data fetched from the server.
     */
    public class FriendInfo {
        public final String nickName;
        public final String thumbURL;
        public final int userType;

        public FriendInfo(String _nickName, String _thumbURL, int _userType) {
            nickName = _nickName;
            thumbURL = _thumbURL;
            userType = _userType;
        }
    }

    private void setChatData() {
        // Only these columns are read from FriendList; index comments give their positions, and
        // ctnHash is at 4.
        String[] projection;
        projection = new String[] {
                "userType",                // 0
                "name",                    // 1
                "nickname",                // 2
                "profileURLThumb",         // 3
                "ctnHash",};
        String selection = null;
        String[] selectionArgs = null;
        Cursor cursor = mActivity.getContentResolver().query(
                NXPSettings.ChatRoom.CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    selection = "chatRoomID = ?";
                    selectionArgs = new String[] { cursor.getString(cursor
                            .getColumnIndexOrThrow("chatRoomID")) };
                    String lastMessage = "";
                    String lastMessageDate = "";
                    String thumb_Img = "";
                    int type = -1;
                    int isSetAlarm = cursor.getInt(cursor.getColumnIndexOrThrow("isSetAlarmOn"));
                    Cursor cursor2 = mActivity.getContentResolver()
                            .query(NXPSettings.ChatData.CONTENT_URI, null,
                                    selection, selectionArgs,
                                    "sendDate desc");

                    // Rooms without any chat data are not listed
                    if (cursor2 != null) {
                        try {
                            if (cursor2.moveToFirst()) {
                                do {
                                    int status = cursor2
                                            .getInt(cursor2
                                                    .getColumnIndexOrThrow("status"));
                                    // Rows come newest first, so the first row with status 0
                                    // supplies the preview. If no row has status 0, the room is
                                    // still listed with empty text and type -1.
                                    if (status == 0) {
                                        lastMessageDate = cursor2
                                                .getString(cursor2
                                                        .getColumnIndexOrThrow("sendDate"));
                                        lastMessage = cursor2
                                                .getString(cursor2
                                                        .getColumnIndexOrThrow("msg"));
                                        thumb_Img = cursor2
                                                .getString(cursor2
                                                        .getColumnIndexOrThrow("thumbUrl"));

                                        type = cursor2
                                                .getInt(cursor2
                                                        .getColumnIndexOrThrow("type"));
                                        break;
                                    }
                                } while (cursor2.moveToNext());
                            } else {
                                // In a do-while, continue jumps to the cursor.moveToNext()
                                // condition, so the room is skipped. The finally still closes
                                // cursor2 before that happens.
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            cursor2.close();
                        }
                    } else {
                        continue;
                    }

                    selection = "chatRoomID = ? and type = 0 and isRead != 1";
                    selectionArgs = new String[] { cursor.getString(cursor
                            .getColumnIndexOrThrow("chatRoomID")) };
                    Cursor c3;
                    c3 = mActivity.getContentResolver().query(
                            NXPSettings.ReceiveConfirmChatData.CONTENT_URI,
                            null, selection, selectionArgs, null);

                    int count = 0;

                    // getCount is read only when at least one row exists, so an empty result
                    // leaves count at 0.
                    if (c3.moveToFirst()) {
                        count = c3.getCount();
                    }

                    c3.close();

                    String title = "";
                    String userName = "";
                    String userThumnail = "";
                    String ctnHash = "";
                    int userType = 0;


                    selection = "playID = ?";
                    selectionArgs = new String[] { cursor.getString(cursor
                            .getColumnIndexOrThrow("chatRoomID")) };

                    // Queried before the official-friend check, so it runs even when the official
                    // entry wins. It is closed further down in every branch.
                    Cursor friendCursor = mActivity.getContentResolver()
                            .query(NXPSettings.FriendList.CONTENT_URI,
                                    projection, selection, selectionArgs, null);

                    // Official-friend data from the local DB takes precedence over the friend
                    // list. In that branch userType stays 0 and ctnHash stays empty.
                    NXPOfficialFriendInfo officialFriendInfo = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(mActivity, cursor.getString(cursor.getColumnIndexOrThrow("chatRoomID")));
                    if (officialFriendInfo != null) {
                        title = officialFriendInfo.getNickName();
                        userName = officialFriendInfo.getNickName();
                        userThumnail = NXPUtil.getThumUrl(officialFriendInfo.getProfileImageURL());
                    } else if (friendCursor.moveToFirst()) {
                        userType = friendCursor.getInt(friendCursor
                                .getColumnIndexOrThrow("userType"));
                        userName = friendCursor.getString(friendCursor
                                .getColumnIndexOrThrow("name"));
                        title = friendCursor.getString(friendCursor
                                .getColumnIndexOrThrow("nickname"));
                        userThumnail = friendCursor.getString(friendCursor
                                .getColumnIndexOrThrow("profileURLThumb"));
                        ctnHash = friendCursor.getString(friendCursor
                                .getColumnIndexOrThrow("ctnHash"));

                    } else {
                        if (notFriendMap
                                .containsKey(cursor.getString(cursor
                                        .getColumnIndexOrThrow("chatRoomID")))) {
                            FriendInfo friendInfo = notFriendMap.get(cursor.getString(cursor
                                    .getColumnIndexOrThrow("chatRoomID")));
                            userName = friendInfo.nickName;
                            if (NXPStringUtil.isNotNull(friendInfo.thumbURL)) {
                                userThumnail = NXPUtil.getThumUrl(friendInfo.thumbURL);
                            }
                        }else {
                            // The room is still added below with an empty name. The name arrives
                            // later through getFriendInfoList.
                            neededFriendsList.add(cursor.getString(cursor
                                    .getColumnIndexOrThrow("chatRoomID")));
                            // No hash is known for a partner outside the friend list. An empty
                            // entry keeps ctnHashes aligned with neededFriendsList.
                            ctnHashes.add("");
                        }
                    }

                    totalUnreadCnt += count;

                    if (friendCursor != null) {
                        friendCursor.close();
                    }

                    // Falls back to the nickname when the friend list has no name, for example ""
                    // -> title.
                    if (NXPStringUtil.isNull(userName)) {
                        userName = title;
                    }

                    // roomType 1 marks a chat room; direction -1 is used because direction applies
                    // only to notes.
                    ChatRoomInfo room = new ChatRoomInfo(cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow("chatRoomID")),
                            userThumnail, userName, lastMessage,
                            lastMessageDate, count,
                            1, thumb_Img, type, -1, isSetAlarm);
                    chatRoomInfoList.add(room);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }

    private void setNoteData() {
        Cursor cursor = null;
        String selection = null;
        String[] selectionArgs = null;
        cursor = mActivity.getContentResolver().query(
                NXPSettings.NoteRoom.CONTENT_URI, null, selection,
                selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    selection = "noteRoomID = ?";
                    selectionArgs = new String[] { cursor.getString(cursor
                            .getColumnIndexOrThrow("noteRoomID")) };
                    String lastMessage = "";
                    String lastMessageDate = "";
                    String userName = cursor.getString(cursor
                            .getColumnIndexOrThrow("targetCharacterNickName"));
                    int direction = -1;

                    // Unlike chat rooms, a note room with no note data is still listed, with an
                    // empty preview and direction -1.
                    Cursor c2 = mActivity.getContentResolver().query(
                            NXPSettings.NoteData.CONTENT_URI, null, selection,
                            selectionArgs,
                            "sendDate desc");

                    if (c2 != null) {
                        if( c2.moveToFirst()){
                            do {
                                int status = c2
                                        .getInt(c2
                                                .getColumnIndexOrThrow("status"));
                                if (status == 0) {
                                    lastMessageDate = c2
                                            .getString(c2
                                                    .getColumnIndexOrThrow("sendDate"));
                                    lastMessage = c2
                                            .getString(c2
                                                    .getColumnIndexOrThrow("msg"));
                                    direction = c2
                                            .getInt(c2
                                                    .getColumnIndexOrThrow("direction"));
                                    break;
                                }
                            } while (c2.moveToNext());
                        }
                        c2.close();
                    }

                    // Note unread counts come from the same table as chat, matched on chatRoomID
                    // using the note room's ID.
                    selection = "chatRoomID = ? and type = 0 and isRead != 1";
                    selectionArgs = new String[] { cursor.getString(cursor
                            .getColumnIndexOrThrow("noteRoomID")) };
                    Cursor c3;
                    c3 = mActivity.getContentResolver().query(
                            NXPSettings.ReceiveConfirmChatData.CONTENT_URI,
                            null, selection, selectionArgs, null);

                    int count = 0;

                    if (c3 != null && c3.moveToFirst()) {
                        count = c3.getCount();
                        totalUnreadCnt += count;
                    }
                    if (c3 != null) {
                        c3.close();
                    }

                    // Note rooms have no thumbnail or message type. Their alarm flag is fixed at
                    // 1.
                    ChatRoomInfo room = new ChatRoomInfo(cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow("noteRoomID")),
                            null, userName, lastMessage,
                            lastMessageDate, count,
                            2, null, -1, direction, 1);
                    chatRoomInfoList.add(room);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    protected class FriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the three completion actions triggers a full reload of both chat and note
            // rooms.
            if (intent.getAction().equals("com.callalin.nxplay.chatting.action.CHATDATALIST_DB_COMPLETE")  || intent.getAction().equals("com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE") || intent.getAction().equals("com.callalin.nxplay.chatting.action.CHATDATALIST_NOTE_DB_COMPLETE")) {
                initData();
                // Runs even when initData is still waiting for friend info. At that point the
                // empty view reflects the rooms built so far, before names are filled in.
                if (chatRoomInfoList.size() == 0) {
                    chatEmptylayout.setVisibility(View.VISIBLE);
                } else {
                    chatEmptylayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
