/*
 * Shows the chat thread for one keyword event of an official friend: messages are read from the
 * KeywordEventChatData content provider, and new ones are sent to the server. onCreate reads the
 * room ID and event code from the intent and checks KeywordEventJoinData. If the event is unviewed
 * or has no title, it fetches the event description, stores it as a message from the friend, marks
 * the event viewed, and only then calls setInitData. setInitData fixes latestDBId, loads the
 * newest page into chatInfoList, binds the adapter and registers a content observer.
 * setPreChatListData pages older rows by searchPositionDate. Sending inserts a status 2 row before
 * the request, and updateChatData later writes the outcome back to that row.
 */
package com.callalin.nxplay.chat.event;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.n;
import com.fsn.cauly.Y.q$a;
import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPFirebaseMessagingService;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.chat.ChatInfo;
import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.chat.NXPChatActivity$ChatDataContentObserver;
import com.callalin.nxplay.chat.NXPImageViewerActivity;
import com.callalin.nxplay.chat.NXPNoteActivity$5;
import com.callalin.nxplay.chat.NXPNoteActivity$6;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPOfficialFriendEventEntity;
import com.callalin.nxplay.entity.NXPOfficialFriendMultiEventEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class NXPKeywordEventChatActivity extends NXPActivity {
    /**
     * Hidden after a load that leaves chatInfoList non-empty, and shown when the list is empty
     * (set in setPreChatListData).
     */
    public View emptyLayout;
    public ChatInfo menuChatInfo;
	public LoadingDialog mLoadingDialog;
	/**
	 * Taken from the intent with default 0; any non-zero value makes onSendMessageBtnClick show a
	 * warning and send nothing.
	 */
	public int blockType;
	/**
	 * Rows whose targetPlayID equals this are built as own messages, without the friend's
	 * thumbnail or name.
	 */
	public String myPlayID;
	public boolean isBottom;
	/**
	 * sendDate of the oldest row in the last page loaded; an isDate load fetches only rows older
	 * than this.
	 */
	public String searchPositionDate;
	public int searchDBId;
	/**
	 * Starts the unread loader in onResume and the read-processing loader in onDestroy.
	 */
	public final NXPModel sModel = new NXPModel(0);

    public void onCloseBtnClick(View view) {
    }
    /**
     * Highest _id for this room and event when setInitData ran, or 0 if there was none. Page
     * queries keep _id <= this, so rows inserted later are left out of paging.
     */
    public int latestDBId;
    /**
     * Read from the join table; 0 makes onCreate fetch the event description and store it as a
     * message before loading.
     */
    public int isView = 0;
    /**
     * Together with chatRoomID, keys every query; onCreate finishes when either one is null or
     * empty.
     */
    public String eventCode = null;
    /**
     * Always empty; handed to the adapter as its read date.
     */
    public final String mReadDate = "";
    /**
     * Registered in onCreate before any early finish, so onDestroy always has it to unregister.
     */
    public ChattingReceiver mChattingReceiver = null;
    /**
     * When true, sending is refused with warning msg3; this is checked before blockType.
     */
    public boolean isWithdrawal;

    /**
	 * OS의 맨 위의 상태바의 통지 매니저.<br>
	 */
	public NotificationManager nm;
    /**
     * Passed to ChatInfo only for messages from the other party.
     */
    public String thumbnailUrl;

    public NXPKeywordEventChatActivity() {
        new q$a(2);
    }

    /**
     * Handles only the UPDATE_ALARM action, turning its result code into an error alert.
     */
    public class ChattingReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action.equals("com.callalin.nxplay.action.UPDATE_ALARM")){
                Bundle bundle = intent.getExtras();
                // With no extras, code stays -1 and errMsg stays empty, so an alert is still shown
                // with -1.
                int code = -1;
                String errMsg = "";
                if (bundle != null) {
                    code = bundle.getInt("code", -1);
                    errMsg = bundle.getString("errmsg");
                }
                // Only code 6002 is ignored; every other code, including the -1 default, opens the
                // alert with its last argument false.
                if(code != 6002)
                    showErrorAlertMessage(code, errMsg, null, false);
                return;
            }

        } // end onReceive method
    } // end MessageReceiver class


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_keywordchat_layout);
        // 로딩창 객체 생성
        mLoadingDialog = LoadingDialog.getDialog(this, 1);
        emptyLayout = findViewById(R.id.emptyLayout);
        // 푸시가 오면 직접 통지해야 한다.
// 		  그때 NotificationManager객체가 필요하다.
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The controller's views are assigned directly, and it is added as etChat's text watcher
        // below, so these fields must be set first.
        bottomController = new ChatBottomController();
        bottomController.parent = this;
        bottomController.etChat = (EditText) findViewById(R.id.etChat);
        bottomController.sendBtn = (Button) findViewById(R.id.sendBtn);
        bottomController.simpleChatLayout = findViewById(R.id.simpleChatLayout);
        bottomController.simpleChatLayout.setVisibility(View.GONE);
        bottomController.tvSimpleChat = (TextView) findViewById(R.id.tvSimpleChat);
        bottomController.ly_talk_topleft = findViewById(R.id.ly_talk_topleft);

        getResources().getDimensionPixelSize(R.dimen.talk_dimen);
        getResources().getDimensionPixelSize(R.dimen.event_dimen);
        bottomController.etChat.addTextChangedListener(bottomController);

        bottomController.ly_talk_topleft.setOnClickListener(new u1(bottomController, 8));

        // Register BroadcastReceiver
        mChattingReceiver = new ChattingReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.action.UPDATE_ALARM");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mChattingReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        myPlayID = pref.getPlayID();
        eventTitle = getIntent().getStringExtra("eventTitle");
        chatRoomID = getIntent().getStringExtra("chatRoomID");
        eventCode = getIntent().getStringExtra("eventCode");
        thumbnailUrl = getIntent().getStringExtra("thumbnailUrl");
        targetName = getIntent().getStringExtra("targetName");
        isWithdrawal = getIntent().getBooleanExtra("isWithdrawal", false);
        blockType = getIntent().getIntExtra("blockType", 0);
        getIntent().getLongExtra("friendCount", 0L);

// 		  현재노티를 지운다.
        nm.cancel(11);

//         현재의 수신한 메시지 개수를 0으로 만든다.
        NXPFirebaseMessagingService.numMessages = 0;

        // The same value is restored in onResume and cleared in onPause, so it matches this room
        // only while the screen is in front.
        NXPFirebaseMessagingService.currentPlayID = chatRoomID;

//         헤더부분을 설정한다.
        titleView = (TextView) findViewById(R.id.titleText);
        chatListView = (ListView) findViewById(R.id.chatListView);

        titleView.setText(eventTitle);

        // Both keys are required. Without them the activity finishes and does no DB or network
        // work, though the view log below is still sent.
        if(chatRoomID==null||chatRoomID.equals("")|| eventCode==null||eventCode.equals("")){
            NXPFinish();
        }else{
            // If no join row exists, isView stays 0, so the description is fetched.
            Cursor cursor = getContentResolver().query(NXPSettings.KeywordEventJoinData.CONTENT_URI, null,
                    "nxpFriendPlayID= ? and eventCode=?",
                    new String[]{chatRoomID, eventCode}, null);
            if(cursor.moveToFirst()){
                isView = cursor.getInt(cursor.getColumnIndexOrThrow("isView"));
            }
            cursor.close();
            // A fetch is needed when the event is unviewed or the intent gave no title; otherwise
            // the list loads at once.
            if(isView==0 || eventTitle==null||eventTitle.equals("")){
                HashMap<String, Object> param = new HashMap<>();
                param.put("nxpFriendPlayID", chatRoomID);
                param.put("eventCode", eventCode);
                NXRetrofitAPI<NXPOfficialFriendEventEntity> nxRetrofitAPI1 = new NXRetrofitAPI<>(this, NXPOfficialFriendEventEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                nxRetrofitAPI1.request("/svc/getNXPFriendEventDesc.nx", param, new NXRetrofitAPI.NXAPIListener() {
                    @Override
                    public void onComplete(NXPAPIResult nxpapiResult) {
                        NXPOfficialFriendEventEntity result = (NXPOfficialFriendEventEntity) nxpapiResult;
                        // Re-checked here because a missing title alone also triggers the fetch;
                        // in that case only the title is updated.
                        if(isView == 0){
                            String sendDate = result.sendDate;
                            String nxpFriendPlayID = result.nxpFriendPlayID;
                            String chatRoomID = NXPKeywordEventChatActivity.this.chatRoomID;
                            String eventDesc = result.eventDesc;
                            String eventCode = result.eventCode;
                            if(!n.isNull(eventDesc)) {
                                try {
                                    ContentValues values = new ContentValues();
                                    values.put("eventCode", eventCode);
                                    // The row is stored under the server's friend ID, so
                                    // setPreChatListData treats it as a message from the other
                                    // party.
                                    values.put("targetPlayID", nxpFriendPlayID);
                                    values.put("chatRoomID", chatRoomID);
                                    values.put("sendDate", sendDate);
                                    values.put("msg", eventDesc);
                                    values.put("status", 0);
                                    // The send date doubles as the message key for this stored
                                    // description.
                                    values.put("msgID", sendDate);
                                    getContentResolver().insert(NXPSettings.KeywordEventChatData.CONTENT_URI, values);
                                    bottomController.etChat.setText("");
                                } catch (Exception e) {

                                }
                            }
                            // isView becomes 1 even when the description was empty or its insert
                            // failed, so a later open with a title skips the fetch.
                            ContentValues values = new ContentValues();
                            values.put("isView", 1);
                            getContentResolver().update(NXPSettings.KeywordEventJoinData.CONTENT_URI, values,
                                    "nxpFriendPlayID=? and eventCode=?", new String[]{NXPKeywordEventChatActivity.this.chatRoomID, NXPKeywordEventChatActivity.this.eventCode});
                        }

                        // setInitData runs after the insert, so the first load already includes
                        // the description row.
                        eventTitle = result.eventTitle;
                        titleView.setText(eventTitle);
                        setInitData();
                    }

                    @Override
                    public void onError(int errorCode, String errorText, NXPAPIResult nxpapiResult, Exception e) {
                        // On error setInitData is never called, so the adapter and observer stay
                        // unset for this screen.
                        showErrorAlertMessage(errorCode, errorText, null, true);
                    }

                });
            }else {
                setInitData();
            }
        }

        // Sent on every create, including the path that finishes early.
        new PlayLog(this).SendA2SViewLog("SocialOfficialCKeywordEvent", null, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // observer is set only by setInitData, so it is null when the list never loaded.
        if(observer!=null)
            getContentResolver().unregisterContentObserver(observer);
        if(mChattingReceiver!=null)
            unregisterReceiver(mChattingReceiver);
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE");
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
        // Removes ReceiveConfirmChatData rows whose read and sent flags are both 1.
        getContentResolver().delete(NXPSettings.ReceiveConfirmChatData.CONTENT_URI,
                "isRead = 1 and isSend = 1", null);

        // Exceptions are swallowed so the rest of the teardown still runs.
        try{
            sModel.startRquestProcessReadMessageLoader(getApplicationContext());
        }catch(Exception e){
        }
        //소프트 키보드 띄워좌 있는거 닫음..
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // bottomController is built in onCreate before any early exit, so etChat exists here.
        imm.hideSoftInputFromWindow(bottomController.etChat.getWindowToken(), 0);
    }

    public void onImageViewDetailBtnClick(View view) {
        // The view's tag holds the list position. The viewer opens only for rows with status 0
        // whose imageURL passes the check.
        int position = (Integer) view.getTag();
        ChatInfo chatInfo = chatInfoList.get(position);
        String imageURL = chatInfo.imageURL;
        if(n.isNotNull(imageURL) && chatInfo.status == 0){
            Intent intent = new Intent(NXPKeywordEventChatActivity.this, NXPImageViewerActivity.class);
            intent.putExtra("chatRoomID", chatRoomID);
            intent.putExtra("imageURL", imageURL);
            intent.putExtra("messageID", chatInfo.id);
            NXPStartActivity(intent, true);
        }

    }
    public void onMoveToBottomBtnClick(View view){
        try{
            // Hides the new-message bar and jumps to the last row. chatAdapter is null until
            // setInitData runs, and the catch covers that case.
            bottomController.simpleChatLayout.setVisibility(View.GONE);
            int last = chatAdapter.getCount()-1;
            chatListView.setSelection(last);
        }catch(Exception e){
        }
    }

    @Override
    public final void onPause(){
        super.onPause();
        // 현재 채팅창 아래에 아무 채팅창도 없다는 표시를 해놓는다.
        NXPFirebaseMessagingService.currentPlayID = "";
    }

    @Override
    public final void onResume(){
        super.onResume();
        NXPFirebaseMessagingService.currentPlayID = chatRoomID;

        // Runs on every resume, not only the first.
        sModel.startUnReadMessageLoader(getApplicationContext());
    }

    /**
     * Method : onSendMessageBtnClick       <br>
     * 메시지 보내기 버튼             <br>
     * @param v
     */
    public void onSendMessageBtnClick(View v) {
        // Checks run in order: withdrawal, then block, then empty text; each one returns without
        // sending.
        if(isWithdrawal){
            showDefaultAlert(getString(R.string.send_warning_msg3));
            return;
        }
        if(blockType!=0){
            showDefaultAlert(getString(R.string.send_warning_msg1));
            return;
        }
        // The time-based ID becomes the row's msgID, which links the server reply back to this
        // row.
        String msgId = NXPUtil.getCurrentGMZZeroTimeToFormatString();

        String msg = bottomController.etChat.getText().toString();
        if(n.isNull(msg))
            return;
        // retry 0 inserts a new row; id is null because the row does not exist yet, and type is 1.
        sendMessage(0, msgId, msg, null, 1);
        bottomController.etChat.setFocusableInTouchMode(true);
    }
    /**
     * retry 0 inserts a new own row with status 2. retry 1 resets an existing row, found by its
     * _id, to status 2 with a fresh send date. Any other retry value skips both and only sends.
     * The network request follows in every case.
     */
    public final void sendMessage(int retry, String msgId, String msg, Integer id, Integer type) {
        ContentValues values;
        switch (retry) {
            case 0:    //새로운 메시지 전송
                values = new ContentValues();
                // Own ID as targetPlayID makes the row load as an own message.
                values.put("targetPlayID", myPlayID);
                values.put("eventCode", eventCode);
                values.put("chatRoomID", chatRoomID);
                values.put("sendDate", a0.formattedDate(NXPUtil.getGMTZeroDate(), "yyyyMMddHHmmssSSS"));
                values.put("msg", msg);
                values.put("status", 2);
                values.put("msgID", msgId);
                values.put("type", type);
                getContentResolver().insert(NXPSettings.KeywordEventChatData.CONTENT_URI, values);
                bottomController.etChat.setText("");
                break;
            case 1:    //한번이라도 실패했던 메시지 재전송
                try {
                    // The catch covers a key that is not in the adapter; the DB update below still
                    // runs.
                    ChatInfo chatInfo = chatAdapter.getItemByChatKey(msgId);
                    chatInfo.status = 2;
                } catch (Exception e) {
                }

                values = new ContentValues();
                values.put("status", 2);
                values.put("sendDate", a0.formattedDate(NXPUtil.getGMTZeroDate(), "yyyyMMddHHmmssSSS"));
                // id must be the row's _id for this update to match a row.
                getContentResolver().update(NXPSettings.KeywordEventChatData.CONTENT_URI, values, "_id = " + id, null);
                break;
        }

        // 메시지 전송~
        HashMap<String, Object> param = new HashMap<>();
        param.put("nxpFriendPlayID", chatRoomID);
        param.put("eventCode", eventCode);
        // Text is sent as Base64 of its platform-default-charset bytes, without line breaks.
        param.put("enterMessage", Base64.encodeToString(msg.getBytes(), Base64.NO_WRAP));
        NXRetrofitAPI<NXPOfficialFriendMultiEventEntity> nxRetrofitAPI = new NXRetrofitAPI<>(NXPKeywordEventChatActivity.this, NXPOfficialFriendMultiEventEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        // The reply handler gets msgId so it can locate the row it updates.
        nxRetrofitAPI.request("/svc/enterNXPFriendMultiEvent.nx", param, new NXPKeywordEventChatActivity$5(this, msgId));
    }

    public void onThumbnailBtnClick(View view) {
        // This one fixed room ID does nothing on tap; every other ID opens the official friend
        // home.
        if(chatRoomID.equals("6b94b4e1f9b1f291edca19a81977cbc9"))
            return;
        NXPOfficialFriendUtil.goOfficialFriendHome(this, chatRoomID);
    }

    public String eventTitle;
    public String chatRoomID;
    public String targetName;
    public TextView titleView;
    public ListView chatListView;
    public KeywordEventChatAdapter chatAdapter;
    public ChatBottomController bottomController;
    public NXPChatActivity$ChatDataContentObserver observer;

    /**
     * The same instance is handed to the adapter, so loads that change it change what the list
     * shows.
     */
    public final ArrayList<ChatInfo> chatInfoList = new ArrayList<>();
    public void onWarningBtnClick(View v) {
        // The tag is the list position; the OK and No handlers both get it, told apart by their
        // last argument (0 for OK, 1 for No).
        int position = (Integer) v.getTag();
        chatAdapter.getItem(position);
        // 전송 실패 메시지 재전송 여부를 묻는 Dialog 실행
        NXPAlertDialog alertDialog = new NXPAlertDialog(this);
        alertDialog.setTitle(R.string.popupmsg_try_resend_chat_title);
        alertDialog.setMessage(getResources().getString(R.string.popupmsg_try_resend_chat));
        alertDialog.setPositiveButton(getResources().getString(R.string.msg_ok),
                new NXPKeywordEventChatActivity$6(this, position, alertDialog, 0));

        alertDialog.setNegativeButton(getResources().getString(R.string.msg_no),
                new NXPKeywordEventChatActivity$6(this, position, alertDialog, 1));
        alertDialog.show();
    }
    /**
     * The order matters: fix latestDBId, load the newest page, bind the adapter, scroll to the
     * end, and only then attach the scroll listener and the observer.
     */
    public final void setInitData() {
        String[] whereArgs = new String[2];
        whereArgs[0] = chatRoomID;
        whereArgs[1] = eventCode;
        int tempDBId = 0;
        try {
            Cursor cursor = getContentResolver().query(NXPSettings.KeywordEventChatData.CONTENT_URI, null, "chatRoomID = ?" + " and "
                            + "eventCode = ?",
                    whereArgs, "_id desc limit 1");
            if (cursor.moveToFirst()) {
                tempDBId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            }
            cursor.close();

        } catch (Exception e) {
        }
        // Stays 0 when there are no rows or the query fails; the load then uses _id <= 0 and finds
        // nothing.
        latestDBId = tempDBId;
        searchDBId = latestDBId;
        // false clears the list and loads the newest page.
        setPreChatListData(false); // 최신 데이터 가져오기

        // Adapter fields are assigned after construction, before it is set on the list.
        chatAdapter = new KeywordEventChatAdapter(NXPKeywordEventChatActivity.this, R.layout.activity_keywordchat_listview_layout, chatInfoList);
        chatAdapter.mContext = this;
        chatAdapter.mChatList = chatInfoList;
        chatAdapter.mTargetPlayID = chatRoomID;
        chatAdapter.mReadDate = mReadDate;
        chatAdapter.mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        chatListView.setAdapter(chatAdapter);
        //리스트뷰 클릭 이벤트 처리
        chatListView.setSelector(R.drawable.chat_empty_list_selector);
        chatListView.setOnItemLongClickListener(new NXPNoteActivity$5(this, 2));

        // With an empty list last is -1; the try keeps setSelection from ending setup.
        int last = chatAdapter.getCount()-1;
        try {
            chatListView.setSelection(last);
        } catch (Exception e) {

        }

        chatListView.setOnScrollListener(new NXPNoteActivity$6(this, 2));
        observer = new NXPChatActivity$ChatDataContentObserver(this, new Handler(), 2);
        // true also delivers changes for URIs below this one.
        getContentResolver().registerContentObserver(NXPSettings.KeywordEventChatData.CONTENT_URI, true, observer);



    }

    /**
     * Returns the number of rows fetched, 0 to 30. false reloads the newest page from scratch.
     * true adds the 30 rows older than searchPositionDate: a first load whose oldest row has date
     * X is followed by rows dated before X.
     */
    public final int setPreChatListData(boolean isDate) {
        int preCount = 0;

        String[] whereArgs = new String[2];
        String whereClause = "chatRoomID = ? and eventCode =?";
        whereArgs[0] = chatRoomID;
        whereArgs[1] = eventCode;

        if (isDate) {
            whereClause += " and _id <= " + latestDBId;
            whereClause += " and sendDate < "+searchPositionDate;
        } else {
            chatInfoList.clear();
            whereClause +=" and _id <= "+ latestDBId;
        }
		
        String orderLimitStr = "sendDate desc"
                + " limit " + String.valueOf(30);
        Cursor cursor = getContentResolver().query(NXPSettings.KeywordEventChatData.CONTENT_URI, null, whereClause,
                whereArgs, orderLimitStr);

        if(cursor != null)
            preCount = cursor.getCount();

        String sendDate;
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String userPlayID = cursor.getString(cursor.getColumnIndexOrThrow("targetPlayID"));
                sendDate = cursor.getString(cursor.getColumnIndexOrThrow("sendDate"));
                String msg = cursor.getString(cursor.getColumnIndexOrThrow("msg"));
                String extraData = cursor.getString(cursor.getColumnIndexOrThrow("extraData"));
                String msgKey = cursor.getString(cursor.getColumnIndexOrThrow("msgID"));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                byte[] bytes = cursor.getBlob(cursor.getColumnIndexOrThrow("thumbData"));
                String thumbUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbUrl"));
                String imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("linkURL"));
                cursor.getString(cursor.getColumnIndexOrThrow("eventCode"));
                Bitmap thumb = null;
                // A stored thumbnail blob is decoded; otherwise thumb stays null.
                if(bytes != null)
                    thumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                ChatInfo chatInfo;
                if (userPlayID.equals(myPlayID)) {
                    chatInfo = new ChatInfo(id, userPlayID, null, null, msg, sendDate, status, msgKey, extraData, type, thumb, thumbUrl, imageUrl);
                } else {
                    chatInfo = new ChatInfo(id, userPlayID, thumbnailUrl, targetName, msg, sendDate, status, msgKey, extraData, type, thumb, thumbUrl, imageUrl);
                }

                // Rows arrive newest first, and inserting each at index 0 leaves the page
                // oldest-first.
                chatInfoList.add(0, chatInfo);
            } while (cursor.moveToNext());
        }else{
            sendDate = "";
        }
        // After the loop, sendDate holds the oldest row of this page, which bounds the next isDate
        // load. An empty result keeps the previous bound.
        if(cursor.getCount()!= 0)
            searchPositionDate = sendDate;
        cursor.close();
        // Merges a new older page with earlier rows using ChatInfo's own ordering.
        Collections.sort(chatInfoList);
        if (chatInfoList != null && chatInfoList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        return preCount;
    }
    /**
     * Applies a send outcome to the row found by chatKey in the adapter. Status 0 also stores the
     * given time as the send date, both in memory and in the DB.
     */
    public final void updateChatData(int status, String time, String chatKey) {
        ChatInfo chatInfo = null;
        // update list -> 전송완료(update), 전송에러
        try {
            chatInfo = chatAdapter.getItemByChatKey(chatKey);
            // A missing key leaves chatInfo null, so the DB update below falls back to msgID.
            chatInfo.status = status;
        } catch (Exception e) {
        }

        try {
            ContentValues values = new ContentValues();
            if(status == 0){
                if(chatInfo != null)
                    chatInfo.time = time;
                values.put("sendDate", time);
                if(n.isNotNull(null)){
                    chatInfo.imageURL = null;
                    values.put("thumbUrl", (String) null);
                }
            }

            values.put("status", status);

            // Updates by _id when the row is in the adapter; otherwise matches msgID against
            // chatKey.
            if(chatInfo != null)
                getContentResolver().update(NXPSettings.KeywordEventChatData.CONTENT_URI, values, "_id = " + chatInfo.id,
                        null);
            else
                getContentResolver().update(NXPSettings.KeywordEventChatData.CONTENT_URI, values, "msgID = " + chatKey,
                        null);
        } catch (Exception e) {
            e.printStackTrace();
        }
            }
}
