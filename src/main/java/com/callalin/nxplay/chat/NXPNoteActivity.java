/*
 * Screen for a one-to-one note room. onCreate reads the room's game, character and target
 * identifiers from NoteRoom using the intent's chatRoomID, asks the server for the block state,
 * loads the newest 30 stored notes into noteInfoList, and wires the list with the $4, $5 and $6
 * listeners. Sending first writes a status-2 row to NoteData, then posts the Base64 message;
 * updateNoteData writes the result back to the adapter item and the row. The observer, receiver
 * and posted runnable set up in onCreate are released in onDestroy.
 */
package com.callalin.nxplay.chat;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.e1;
import com.fsn.cauly.Y.n;
import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPActivity$2;
import com.callalin.nxplay.NXPActivity$4;
import com.callalin.nxplay.NXPFirebaseMessagingService;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.NXArMapActivity$14;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPNoteSendEntity;
import com.callalin.nxplay.entity.NXPNoteUserBlockEntity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPSound;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class NXPNoteActivity extends NXPActivity implements AdapterView.OnItemClickListener, TextWatcher {

    public NoteReceiver mNoteReceiver = null;
    public NXPChatActivity$ChatDataContentObserver observer = null;
    public final NXPModel sModel = new NXPModel(0);

    /**
     * The same list the adapter renders as mNoteList; setPreChatListData clears or extends it in
     * place, so the adapter sees the changes.
     */
    public final ArrayList noteInfoList		= new ArrayList<>();
    public NoteAdapter noteAdapter 			= null;
    public EditText etChat 					= null;
    public Button sendBtn						= null;
    public NotificationManager nm 				= null;
    public NXPSound sound  					= null;
    public String noteRoomID; //chat roomID
    public String gameName;
    public ListView noteListView 				= null;
    /**
     * Sending requires exactly "0", and onBlockBtnClick treats exactly "1" as blocked. The initial
     * "" refuses sending until onCreate's request of the room's block state answers.
     */
    public String isBlock 					= "";
    public String gameCode;
    public String nexonSN;
    public String targetNexonSN;
    public String targetCharacterSN;
    public String targetCharacterName;
    public String characterSN;
    public String characterName;
    /**
     * Set by the scroll listener: true while the last row is on screen.
     */
    public boolean isBottom;
    /**
     * Set by the long-press listener to the pressed row.
     */
    public NoteInfo		info 				= null;
    public View blockLayout 					= null;

    public LoadingDialog mLoadingDialog = null;
    public TextView nameText 					= null;
    public TextView gameInfoText				= null;
    /**
     * A zero-height transparent header added in onCreate. Because it occupies list position 0,
     * listeners shift positions by one when it is set.
     */
    public View headerView 					= null;
    /**
     * Highest _id of this room at onCreate. setPreChatListData loads only rows with _id up to its
     * current value.
     */
    public int latestDBId 						= 0;
    public int searchDBId 						= 0;
    /**
     * sendDate of the oldest row in the last non-empty load; a paging load asks only for rows
     * dated strictly before it.
     */
    public String searchPositionDate;
    public Handler handler 					= new Handler();
    /**
     * Posted in onCreate and removed in onDestroy before handler is cleared.
     */
    public NXPNoteActivity$1 runnale 			= new NXPNoteActivity$1(this);

    public TextView txtBlock = null;

    public FrameLayout ly_talk_setting, ly_talk_behind;
    public View simpleChatLayout = null;
    public TextView tvSimpleChat = null;
    public View emptyLayout = null;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) { //메뉴키를 강제로 막는다...

                // Toggles the settings panel and its backdrop together. The event is consumed on
                // key down, so the default handling never sees it.
                if(ly_talk_setting.getVisibility() == View.GONE){
                    ly_talk_setting.setVisibility(View.VISIBLE);
                    ly_talk_behind.setVisibility(View.VISIBLE);
                }else{
                    ly_talk_setting.setVisibility(View.GONE);
                    ly_talk_behind.setVisibility(View.GONE);
                }

                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void onThumbnailBtnClick(View v){
    }


    public void onTopRightMenuBtnClick(View v){

        if(ly_talk_setting.getVisibility() == View.GONE){
            ly_talk_setting.setVisibility(View.VISIBLE);
            ly_talk_behind.setVisibility(View.VISIBLE);
        }else{
            ly_talk_setting.setVisibility(View.GONE);
            ly_talk_behind.setVisibility(View.GONE);
        }
    }

    @Override
    public final void handleBackPress() {

        // Back closes an open settings panel first; only when the panel is closed does it set
        // RESULT_OK and leave.
        if(ly_talk_setting.getVisibility() == View.VISIBLE){

            ly_talk_setting.setVisibility(View.GONE);
            ly_talk_behind.setVisibility(View.GONE);

        }else{

            setResult(RESULT_OK);

            super.handleBackPress();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_note_layout);
        mLoadingDialog	= LoadingDialog.getDialog(this, 1);

        emptyLayout = findViewById(R.id.emptyLayout);

        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        sound = NXPSound.getInstance(this);

        etChat = (EditText) findViewById(R.id.etChat);
        sendBtn = (Button) findViewById(R.id.sendBtn);

        simpleChatLayout = findViewById(R.id.simpleChatLayout);
        simpleChatLayout.setVisibility(View.GONE);
        tvSimpleChat = (TextView)findViewById(R.id.tvSimpleChat);

        blockLayout =  findViewById(R.id.blockLayout);

        txtBlock = (TextView)findViewById(R.id.txtBlock);


        nameText = (TextView)findViewById(R.id.nameText);
        gameInfoText = (TextView)findViewById(R.id.gameInfoText);
        mNoteReceiver = new NoteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.callalin.nxplay.action.UPDATE_ALARM");
        filter.addAction("com.callalin.nxplay.chatting.action.UPDATE_NOTE_NICKNAME");
        // Registered as not exported, and unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mNoteReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        etChat.addTextChangedListener(this);

        ly_talk_setting = (FrameLayout) findViewById(R.id.ly_talk_setting);
        ly_talk_behind = (FrameLayout) findViewById(R.id.ly_talk_behind);
        ly_talk_behind.setOnTouchListener(new e1(this, 2));

        noteRoomID = getIntent().getStringExtra("chatRoomID");

        // Clears notification 11 and the service's message counter, then names this room as
        // current. onPause clears that name and onResume sets it again.
        nm.cancel(11);
        NXPFirebaseMessagingService.numMessages = 0;
        NXPFirebaseMessagingService.currentNoteRoomID = noteRoomID;

        try{

            Cursor nRoom = getContentResolver().query(NXPSettings.NoteRoom.CONTENT_URI, null, "noteRoomID= ?", new String[] { noteRoomID } , null);

            // If the room row is missing, the identifier fields stay null, and the block request
            // and title below use those nulls.
            if(nRoom.moveToFirst()){
                gameCode = nRoom.getString(nRoom.getColumnIndexOrThrow("gameCode"));
                gameName = nRoom.getString(nRoom.getColumnIndexOrThrow("gameName"));
                targetCharacterName = nRoom.getString(nRoom.getColumnIndexOrThrow("targetCharacterNickName"));
                targetCharacterSN = nRoom.getString(nRoom.getColumnIndexOrThrow("targetCharacterSN"));
                targetNexonSN = nRoom.getString(nRoom.getColumnIndexOrThrow("targetNexonSN"));
                characterName = nRoom.getString(nRoom.getColumnIndexOrThrow("characterNickname"));
                characterSN = nRoom.getString(nRoom.getColumnIndexOrThrow("characterSN"));
                nexonSN = nRoom.getString(nRoom.getColumnIndexOrThrow("nexonSN"));
            }
            nRoom.close();

        }catch(Exception e){
            e.printStackTrace();
        }

        // The room starts neither blocked nor unblocked until the server tells its block state.
        new NXPAPI(this).getInitDataForNexonComNote(gameCode, nexonSN, characterSN, targetNexonSN, targetCharacterSN, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResultSet resultSet) {
                isBlock = String.valueOf(resultSet.isBlocked);
                blockLayout.setVisibility("1".equals(isBlock) ? View.VISIBLE : View.GONE);
            }
        });

        etChat.setOnClickListener(new u1(this, 7));
        etChat.setOnFocusChangeListener(new NXPNoteActivity$4(this, 0));

        try{

            // The limit inside the sort clause fetches only the newest row; an empty room leaves
            // latestDBId at 0.
            Cursor dbCursor = getContentResolver().query(NXPSettings.NoteData.CONTENT_URI, null, "noteRoomID = ?", new String[] { noteRoomID }, "_id desc limit 1");

            if(!dbCursor.moveToFirst()){
                latestDBId = 0;
            }else{
                latestDBId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("_id"));
            }
            dbCursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }

        searchDBId = latestDBId;
        setTitleName();
        // Runs before the adapter exists; it fills noteInfoList, which the adapter built below
        // then wraps.
        setPreChatListData(false);

        noteListView = (ListView)findViewById(R.id.chatListView);

        headerView = new View(this);
        headerView.setBackgroundColor(Color.parseColor("#00000000"));
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        noteListView.addHeaderView(headerView);
        noteListView.setOnItemClickListener(this);
        noteListView.setOnItemLongClickListener(new NXPNoteActivity$5(this, 0));

        noteAdapter = new NoteAdapter(this, R.layout.activity_chat_listview_layout, 0, noteInfoList);

        noteAdapter.mContext = this;
        noteAdapter.mNoteList = noteInfoList;
        noteAdapter.mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        noteListView.setAdapter(noteAdapter);
        noteListView.setSelector(R.drawable.chat_empty_list_selector);

        noteListView.setSelection(noteAdapter.getCount()-1);

        noteListView.setOnScrollListener(new NXPNoteActivity$6(this, 0));

        // Built with this activity and 1, and registered for NoteData and its descendant URIs.
        observer = new NXPChatActivity$ChatDataContentObserver(this, new Handler(), 1);
        getContentResolver().registerContentObserver(NXPSettings.NoteData.CONTENT_URI, true, observer);
        handler.post(runnale);

        PlayLog playLog = new PlayLog(this);
        playLog.SendA2SViewLog("NoteRoom",null,null);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // 공백이 아닌 글자가 있을 때만 메세지보내기 버튼 활성화
        if(etChat.getText().toString().trim().length() != 0) {
            // Padding is set again after setBackgroundResource in both branches, because a new
            // background can replace the view's padding with the drawable's own.
            sendBtn.setEnabled(true);
            sendBtn.setBackgroundResource(R.drawable.btn_66_black_selector);
            sendBtn.setPadding(getResources().getDimensionPixelSize(R.dimen.px_30), 0, getResources().getDimensionPixelSize(R.dimen.px_30), 0);
        }else {
            sendBtn.setEnabled(false);
            sendBtn.setBackgroundResource(R.drawable.btn66_dim);
            sendBtn.setPadding(getResources().getDimensionPixelSize(R.dimen.px_30), 0, getResources().getDimensionPixelSize(R.dimen.px_30), 0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public final void afterTextChanged(Editable arg0) {

    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // Every listener registered in onCreate is released here, and the runnable is removed
        // before handler is nulled.
        if(observer != null)
            getContentResolver().unregisterContentObserver(observer);
        if(mNoteReceiver != null){
            unregisterReceiver(mNoteReceiver);
        }


        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.chatting.action.CHATDATALIST_NOTE_DB_COMPLETE");

        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");

        if(handler != null){
            if(runnale != null){
                handler.removeCallbacks(runnale);
                runnale = null;
            }
            handler  = null;
        }

        // The selection has no room filter, so read-and-sent confirm rows are deleted for every
        // room.
        getContentResolver().delete(NXPSettings.ReceiveConfirmChatData.CONTENT_URI, "isRead = 1 and isSend = 1", null);
    }


    @Override
    public final void onPause() {

        super.onPause();
        NXPFirebaseMessagingService.currentNoteRoomID = "";
    }

    @Override
    public final void onResume(){
        super.onResume();
        NXPFirebaseMessagingService.currentNoteRoomID =noteRoomID;
        sModel.startUnReadMessageLoader(getApplicationContext());


        ContentValues values = new ContentValues();
        values.put("isRead", 1);

        // Marks this room's unread type-0 confirm rows as read each time the screen comes forward.
        getContentResolver().update(NXPSettings.ReceiveConfirmChatData.CONTENT_URI, values,
                "chatRoomID = ? and type = 0 and isRead != 1",
                new String[] { noteRoomID }
        );
    }

    public class NoteReceiver extends BroadcastReceiver{

        @Override
        public final void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("com.callalin.nxplay.action.UPDATE_ALARM")){

                int errCode = -1;
                String errMessage = "";

                Bundle bundle = intent.getExtras();

                if(bundle!=null)
                {
                    // Without extras the code stays -1 and the message empty. Code 6002 is the one
                    // value that shows no error dialog.
                    errCode = bundle.getInt("code", -1);
                    errMessage = bundle.getString("errmsg");
                }

                if(errCode != 6002){
                    showErrorAlertMessage(errCode, errMessage, null, false);
                }

            } else if (intent.getAction().equals("com.callalin.nxplay.chatting.action.UPDATE_NOTE_NICKNAME")) {

                try{

                    // Re-reads both nicknames from the room row and refreshes the title; a missing
                    // row keeps the current names.
                    Cursor nRoom = getContentResolver().query(NXPSettings.NoteRoom.CONTENT_URI, null, "noteRoomID= ?", new String[] { noteRoomID } , null);
                    if(nRoom.moveToFirst()){
                        targetCharacterName = nRoom.getString(nRoom.getColumnIndexOrThrow("targetCharacterNickName"));
                        characterName = nRoom.getString(nRoom.getColumnIndexOrThrow("characterNickname"));
                    }
                    nRoom.close();

                    setTitleName();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    ///채팅방 나가기
    public void onLeaveLayoutClick(View view) {
        NXPAlertDialog alertDlg = new NXPAlertDialog(this);
        alertDlg.setTitle(R.string.chatview_exit);
        alertDlg.setMessage(getResources().getString(R.string.popupmsg_exit_chatroom));
        alertDlg.setPositiveButton(getResources().getString(R.string.msg_ok), new NXPActivity$4(this, alertDlg, 9));
        alertDlg.setNegativeButton(getResources().getString(R.string.msg_no), new NXPActivity$2(alertDlg, 17));
        alertDlg.show();
    }

    public void OnClosePressed(View v) {
        NXPFinish();
    }

    public void onMoveToBottomBtnClick(View v){


        try{

            simpleChatLayout.setVisibility(View.GONE);
            noteListView.setSelection(noteAdapter.getCount()-1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    ///채팅 보내기
    public void onSendMessageBtnClick(View view) {

        PlayLog playLog = new PlayLog(this);
        playLog.SendA2SClickLog("NoteRoom", "NoteRoom_Send", null);

        if(!isBlock.equals("0")){
            showDefaultAlert(getString(R.string.send_warning_msg1));
            return;
        }

        String msg = etChat.getText().toString();
        // Sending continues only when n.isNull(msg) is false.
        if(!n.isNull(msg)){

            sound.playSound("send");

            String status = pref.getNexonComID();
            // With no stored ID in pref, the input is cleared and a notice is shown instead of
            // sending.
            if(status == null || status.equals("")){

                etChat.setText("");

                try{
                    NXPAlertDialog alertDlg = new NXPAlertDialog(this);
                    alertDlg.setMessage(getResources().getString(R.string.note_send_waring_desc_msg));
                    alertDlg.setConfirmButton(getResources().getString(R.string.confirm_btn), new NXPActivity$2(alertDlg, 18));
                    alertDlg.show();
                }catch(Exception e){}



                return;
            }

            sendMessage(0, msg, null);
        }
    }

    public void onWarningBtnClick(View v){

        // The warning button's tag carries the row _id, which both dialog buttons receive.
        int id = (Integer)v.getTag();
        NXPAlertDialog alertDlg = new NXPAlertDialog(this);
        alertDlg.setTitle(R.string.popupmsg_try_resend_chat_title);
        alertDlg.setMessage(getResources().getString(R.string.popupmsg_try_resend_chat));
        alertDlg.setPositiveButton(getResources().getString(R.string.msg_ok), new NXArMapActivity$14(this, id, alertDlg, 2));

        alertDlg.setNegativeButton(getResources().getString(R.string.msg_no), new NXArMapActivity$14(this, id, alertDlg, 1));

        alertDlg.show();

    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
    }

    public void onBlockBtnClick(View view) {

        // Any value but "1", including "" before the server answers, takes the block path. The two
        // requests name the target with different key prefixes, b for block and u for unblock.
        if(!isBlock.equals("1")){

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("gameCode", gameCode);
            params.put("nexonSN", nexonSN);
            params.put("bNexonSN", targetNexonSN);
            params.put("bCharacterSN", targetCharacterSN);

            showLoadingDialog();
            new NXRetrofitAPI<NXPNoteUserBlockEntity>(NXPNoteActivity.this, NXPNoteUserBlockEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/blockNexonComUser.nx", params, new NXPNoteActivity$11(this));

        } else{

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("gameCode", gameCode);
            params.put("nexonSN", nexonSN);
            params.put("uNexonSN", targetNexonSN);
            params.put("uCharacterSN", targetCharacterSN);

            showLoadingDialog();

            new NXRetrofitAPI<NXPNoteUserBlockEntity>(NXPNoteActivity.this, NXPNoteUserBlockEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/unblockNexonComUser.nx", params, new NXPNoteActivity$12(this));

        }
    }

    // type 0: 새 쪽지 저장 후 전송, type 1: 기존 쪽지 재전송
    public final void sendMessage(int type, String msg, Integer id){

        ContentValues values = new ContentValues();

        Integer dataID = id;
        // A new note is inserted with status 2 and direction 1 before the network call. Its id,
        // read from the returned URI's last segment, ties the later result to this row.
        if(type == 0){
            values.put("noteRoomID", noteRoomID);
            // GMT-zero time in the yyyyMMddHHmmssSSS format, so digit order matches time order.
            // The sendDate comparison in setPreChatListData relies on this.
            String today = a0.formattedDate(NXPUtil.getGMTZeroDate(), "yyyyMMddHHmmssSSS");
            values.put("sendDate", today);
            values.put("msg", msg);
            values.put("status", 2);
            values.put("direction", 1);


            Uri nData = getContentResolver().insert(NXPSettings.NoteData.CONTENT_URI, values);
            dataID = Integer.valueOf(nData.getLastPathSegment());

            etChat.setText("");
        } else if(type == 1)
        {

            // Resend: the adapter item and the row are put back to status 2 and restamped. A
            // missing adapter item is ignored, and the row is still updated.
            try{
                noteAdapter.getItemByID(id).status = 2;
            }catch(Exception e){

            }
            values.put("status", 2);
            String today = a0.formattedDate(NXPUtil.getGMTZeroDate(), "yyyyMMddHHmmssSSS");
            values.put("sendDate", today);

            getContentResolver().update(NXPSettings.NoteData.CONTENT_URI, values, "_id = "+id, null );
        }


        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gameCode", gameCode);
        params.put("sNexonSN", nexonSN);
        params.put("sCharacterSN", characterSN);
        params.put("rNexonSN", targetNexonSN);
        params.put("rCharacterSN", targetCharacterSN);
        // getBytes uses the platform default charset, and NO_WRAP keeps the Base64 text on one
        // line.
        String encodings = Base64.encodeToString(msg.getBytes(), Base64.NO_WRAP);
        params.put("msg", encodings);

        // For a resend this is the id passed in; for a new note it is the inserted row's id.
        final int boundID = dataID;
        new NXRetrofitAPI<NXPNoteSendEntity>(this, NXPNoteSendEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/sendNexonComNote.nx", params, new NXPNoteActivity$8(this, boundID));
    }

    public final void updateNoteData(int result, int dataID, String sendDate)
    {
        NoteInfo noteInfo = null;
        try{
            noteInfo = noteAdapter.getItemByID(dataID);
            noteInfo.status    = result;

        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            ContentValues values = new ContentValues();
            // Only a result of 0 overwrites sendDate, in memory and in the row; every result is
            // stored as status. If no adapter item is found, the row is still updated.
            if(result == 0){
                if(noteInfo != null){
                    noteInfo.time = sendDate;
                }

                values.put("sendDate", sendDate);
            }

            values.put("status", result);

            getContentResolver().update(NXPSettings.NoteData.CONTENT_URI, values, "_id = "+dataID, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int setPreChatListData(boolean paging) {

        int searchDBSize = 0;
        String selection;

        // A non-paging load clears the list and takes the newest 30 rows up to latestDBId. A
        // paging load keeps the list and adds up to 30 rows older than searchPositionDate.
        if (paging == true) {
            selection	= "noteRoomID = ? and _id <= " + latestDBId + " and sendDate < " +searchPositionDate;
        } else {
            noteInfoList.clear();
            selection	= "noteRoomID = ? and _id <= " + latestDBId;
        }

        // Rows come newest first, so the last one read is the oldest of the page and becomes the
        // paging cursor. For 45 rows whose dates follow their ids, the first load reads 45 down to
        // 16 and keeps row 16's date; the next page reads 15 down to 1.
        String sort = "sendDate desc limit " +String.valueOf(30);

        Cursor cdbCursor = getContentResolver().query(NXPSettings.NoteData.CONTENT_URI, null, selection, new String[] { noteRoomID }, sort);
        searchDBSize = cdbCursor!=null? cdbCursor.getCount():0;

        String lastPosition = "";
        if(cdbCursor.moveToFirst()){
            do{

                int id 			= cdbCursor.getInt(cdbCursor.getColumnIndexOrThrow("_id"));
                cdbCursor.getString(cdbCursor.getColumnIndexOrThrow("noteRoomID"));
                String sendDate	= cdbCursor.getString(cdbCursor.getColumnIndexOrThrow("sendDate"));
                String msg 		= cdbCursor.getString(cdbCursor.getColumnIndexOrThrow("msg"));
                int status 		= cdbCursor.getInt(cdbCursor.getColumnIndexOrThrow("status"));
                int direction 	= cdbCursor.getInt(cdbCursor.getColumnIndexOrThrow("direction"));

                NoteInfo info = new NoteInfo(id, targetCharacterName, msg, sendDate, direction, status);
                noteInfoList.add(0, info);

                lastPosition = sendDate;
            }while(cdbCursor.moveToNext());
        }

        // An empty page keeps the previous cursor, so paging again asks from the same date.
        if(cdbCursor.getCount() != 0){
            searchPositionDate = lastPosition;
        }

        cdbCursor.close();
        // NoteInfo's natural order sets the final order, whatever order the rows were prepended
        // in.
        Collections.sort(noteInfoList);

        if(noteInfoList == null || noteInfoList.size() <= 0){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }

        // Returns the page size, from 0 to 30.
        return searchDBSize;
    }

    public final void setTitleName() {
        nameText.setText(targetCharacterName);
        gameInfoText.setText(gameName + getString(R.string.note_title_sub) + characterName);
    }

    public final void updateNickname(String characterNickname, String targetCharacterNickname) {
        ContentValues values = new ContentValues();
        values.put("characterNickname", characterNickname);
        values.put("targetCharacterNickName", targetCharacterNickname);
        // Writes both nicknames to the room row. setTitleName below reads the fields, which this
        // method sets to the same nicknames.
        getContentResolver().update(NXPSettings.NoteRoom.CONTENT_URI, values, "noteRoomID = ?", new String[] { noteRoomID });
        characterName = characterNickname;
        targetCharacterName = targetCharacterNickname;
        setTitleName();
    }
}
