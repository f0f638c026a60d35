/*
 * Shows the chat room for one friend or official account whose ID arrives as the "chatRoomID"
 * intent extra. onCreate reads the room's alarm flag and the friend's block and type from
 * content-provider tables, falling back to locally stored official-account data. A current friend
 * goes straight to setInitData, which loads the newest page of messages, builds the adapter and
 * registers an observer on the chat-data URI; a non-friend instead gets a server request. A
 * registered broadcast receiver, onResume and onDestroy keep read state, notifications and
 * confirmation rows in step with this room.
 */
package com.callalin.nxplay.chat;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.n;
import com.fsn.cauly.Y.q$a;
import com.fsn.cauly.Y.u1;
import com.google.gson.Gson;
import com.callalin.nxplay.DialogButtonListener;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPFirebaseMessagingService;
import com.callalin.nxplay.NXPModel;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPWebViewActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.event.ChatBottomController;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPAPIMsgExtra;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPEventCodeInfo;
import com.callalin.nxplay.entity.NXPFriendListInfo;
import com.callalin.nxplay.entity.NXPGetInitDataForNXPFriendChatInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NXPChatActivity extends NXPActivity implements AdapterView.OnItemClickListener
{
	public ListView chatListView;
	public View headerView;
	public NotificationManager nm;
	public ChatAdapter chatAdapter;
	/**
	 * Starts as the "targetName" intent extra and is replaced by the friend row's name (or
	 * nickname when the name is null) or by the official account's nickname when either lookup
	 * succeeds.
	 */
	public String targetName = "";
	public long friendCount = 0;
	/**
	 * 0 means not blocked; any other value makes sending ask for confirmation and makes the menu
	 * offer unblocking. It holds the friend row's blockStatus, where 2 also clears isFriend, or 1
	 * when the official account's config flag 1 is set.
	 */
	public int blockType = 0;
	/**
	 * Stays -1 until onCreate finds the room: it is read from the friend row, or set to 2 for an
	 * official account. Sending inserts messages only for 2, shows a toast for 1 and does nothing
	 * for any other value.
	 */
	public int userType = -1;
	public String chatRoomID;
	public String myPlayID;
	
	/**
	 * Mirrors the isSetAlarmOn column of this room's ChatRoom row: 1 on, 0 off.
	 */
	public int isSetAlarmOn;
	/**
	 * Both IDs are set in setInitData to the newest ChatData _id for this room, or 0 when there is
	 * none.
	 */
	public int searchDBId;
	/**
	 * Upper bound on _id for history queries, so rows inserted after setInitData are left out of
	 * the history pages.
	 */
	public int latestDBId;
	/**
	 * sendDate of the oldest message loaded so far; the next page with hasMore = true asks for
	 * strictly older rows.
	 */
	public String searchPositionDate;
	
	public String thumbnailUrl;
	public String statusMessage;
	/**
	 * Latest read date for this room taken from a READ_MESSAGE_CONFIRM broadcast; it is copied
	 * into the adapter when the adapter is built.
	 */
	public String mReadDate = "";
	
	public LinearLayout ly_eventList;
	public FrameLayout ly_event_behind;
	public RelativeLayout ly_eventMulti;
	public ImageView eventMultiArrow;
	public Boolean isEventListVisible = false;
	/**
	 * True until the first onResume ends, so the official-account reload in onResume runs only on
	 * later resumes and not right after onCreate.
	 */
	public Boolean isFirstEventCall = true;
	public ImageView eventMultiCount;
	public TextView eventTitle;

    public String officialFriendDefaultMsg;
    
	public LinearLayout ly_eventOne;
	public LinearLayout ly_unknown;
	
	/**
	 * Backing list shared with chatAdapter; setPreChatListData fills and sorts it, and click
	 * handlers index into it by view tag.
	 */
	public final ArrayList chatInfoList = new ArrayList();
	public NXPChatActivity$ChatDataContentObserver observer;
	public ChatBottomController bottomController;
	public EditText etChat;
	public ChatInfo menuChatInfo;
	
	public String isAdmin = "N";
	public boolean isFriend = false;
	public boolean isWithdrawal = false;
	/**
	 * For official accounts this is config flag 10; when false, the input gets a different hint
	 * and its own click and focus listeners, and the profile button does nothing.
	 */
	public boolean isUse = true;
	
	public boolean isBottom;
	public String profileThumbnailUrl;
	public AddFriendListener addFriendListener;
	public BlockFriendListener blockFriendListener;
	public UnblockFriendListener unblockFriendListener;
	public InitDataForNXPFriendChatListener initDataForNXPFriendChatlistener;
	
	public LoadingDialog mLoadingDialog;
	public final NXPModel sModel = new NXPModel(0);
	public ChattingReceiver mChattingReceiver = null;
	public View bottomLayout;
	public View not_friend_layout;
	
	public FrameLayout ly_talk_behind;
	public LinearLayout ly_right_menus;
	public ImageView iv_talk_alarm_status;
	public FrameLayout ly_talk_setting;
	public ImageView iv_talk_alarm;
	public TextView tv_talk_alarm;
	public ImageView iv_talk_block;
	public TextView tv_talk_block;
	
	/**
	 * Set to null in onDestroy, which is why the send path checks it before posting the refresh.
	 */
	public Handler handler = new Handler();
	public RefreshRunnable runnale = new RefreshRunnable(this, 0);
	public final q$a deleteHandler = new q$a(1);
	
	public View emptyLayout;

	public boolean isKeywordEventLanding;
	public String keywordEventLandingCode;

	/**
	 * A null value makes checkKeywordEventTarget show the event-ended message instead of looking
	 * for the landing code.
	 */
	public List eventCodeList;

	/**
	 * Handles the four actions registered in onCreate; each branch reads only its own extras.
	 */
	public class ChattingReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			
			// Redraws only when the confirmed message key is found in the adapter; if the adapter
			// has not been built yet the null access is caught and logged.
			if(action.equals("com.callalin.nxplay.chatting.action.SKILL_MESSAGE_CONFIRM"))
			{
				try 
				{
					String msgID = intent.getStringExtra("msgID");
					ChatInfo chatInfo = chatAdapter.getItemByChatKey(msgID);
					
					if(chatInfo != null)
					{
						chatAdapter.notifyDataSetChanged();
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
			}
			else if(action.equals("com.callalin.nxplay.chatting.action.READ_MESSAGE_CONFIRM"))
			{
				String readDate = intent.getStringExtra("readDate");
				String chatRoomID = intent.getStringExtra("chatRoomID");
				
				// Uses the outer field explicitly because the local chatRoomID holds the
				// broadcast's room. The date is stored in both the activity and the adapter so a
				// later adapter gets it as well.
				if(n.isNotNull(readDate) && NXPChatActivity.this.chatRoomID.equals(chatRoomID))
				{
					try 
					{
						mReadDate = readDate;
						chatAdapter.mReadDate = readDate;
						chatAdapter.notifyDataSetChanged();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
			else if(action.equals("com.callalin.nxplay.action.UPDATE_ALARM"))
			{
				String msg = "";
				int msgCode = -1;
		        Bundle bundle = intent.getExtras();
		        if(bundle != null)
		        {
		        	// A missing bundle or missing "code" leaves -1, and -1 still reaches the error
		        	// alert below.
		        	msgCode = bundle.getInt("code", -1);
		        	msg = bundle.getString("errmsg");
		        }
		        // Code 6002 is the only code that shows no alert.
		        if(msgCode != 6002)
		        {
		        	showErrorAlertMessage(msgCode, msg, null, false);
		        }
			}
			else if(action.equals("com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE")){
				String refreshChatRoomID = intent.getStringExtra("chatRoomID");
				// Only the completion broadcast for this room marks its messages read and reports
				// to the server.
				if(!TextUtils.isEmpty(refreshChatRoomID) && refreshChatRoomID.equals(chatRoomID)){
					updateReadMessageAndSendToServer();
				}
			}
		}
    }

	/**
	 * 키워드 이벤트 랜딩 시 대상이 아닌 경우 안내 팝업을 띄운다.
	 */
	public static void checkKeywordEventTarget(NXPChatActivity activity)
	{
		// A null list is taken as "event data not available": a dialog shows the event-ended
		// message and the method returns without searching.
		if(activity.eventCodeList == null)
		{
			try {
				NXPAlertDialog dialog = new NXPAlertDialog(activity);
				dialog.setMessage(activity.getResources().getString(R.string.keyword_event_end_message));
				dialog.setConfirmButton(activity.getResources().getString(R.string.confirm_btn), new DialogButtonListener(dialog, 9));
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		// An empty list shows no dialog at all.
		if(activity.eventCodeList.size() > 0)
		{
			String eventTitle = "";
			for(int i = 0; i < activity.eventCodeList.size(); i++)
			{
				NXPEventCodeInfo eventCodeInfo = (NXPEventCodeInfo) activity.eventCodeList.get(i);
				// Takes the first entry whose eventCode equals the landing code and is flagged not
				// a target. If no entry matches, eventTitle stays empty and the dialog below still
				// appears, using the message that has no title.
				if(activity.keywordEventLandingCode.equals(eventCodeInfo.eventCode) && !eventCodeInfo.isTargetEvent)
				{
					eventTitle = eventCodeInfo.eventTitle;
					break;
				}
			}

			try {
				NXPAlertDialog dialog = new NXPAlertDialog(activity);
				dialog.setMessage(TextUtils.isEmpty(eventTitle)
						? activity.getString(R.string.keyword_event_not_target_empty_message)
						: String.format(activity.getString(R.string.keyword_event_not_target_message), eventTitle));
				dialog.setConfirmButton(activity.getResources().getString(R.string.confirm_btn), new DialogButtonListener(dialog, 10));
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Broadcasts the given action with the playID as data, then always broadcasts an
	 * official-friend feed update.
	 */
	public static void sendFriendStatusAction(NXPChatActivity activity, String playID, String action)
	{
		HashMap params = new HashMap<>();
		params.put("playID", playID);
		NXPUtil.sendNXPBroadCastWithData(activity, action, params);
		NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.official.friend.home.FEED_UPDATE");
	}
    
    @Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_chat_layout);

		mLoadingDialog = LoadingDialog.getDialog(NXPChatActivity.this, 1);

		// An "eventCode" extra marks a keyword-event landing; the loading dialog is shown straight
		// away for that case.
		if (getIntent().hasExtra("eventCode")) {
			isKeywordEventLanding = true;
			keywordEventLandingCode = getIntent().getStringExtra("eventCode");

			mLoadingDialog.show();
		}

		emptyLayout = (View) findViewById(R.id.emptyLayout);

		chatListView = (ListView)findViewById(R.id.chatListView);
		
		// Adds a zero-height, transparent header row. Because it occupies list position 0, a
		// selection equal to the adapter count lands on the last message: with 10 messages, rows 1
		// to 10 are messages and setSelection(10) shows the newest one.
		headerView = new View(this);
		headerView.setBackgroundColor(Color.parseColor("#00000000"));
		headerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 0));
        chatListView.addHeaderView(headerView);
        
        nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        
        // The bottom controller receives the input views and is registered as the text watcher of
        // the chat input; etChat below refers to the same view.
        bottomController = new ChatBottomController(NXPChatActivity.this);
        bottomController.etChat = (EditText) findViewById(R.id.etChat);
		bottomController.sendBtn = (Button) findViewById(R.id.sendBtn);
		bottomController.simpleChatLayout = findViewById(R.id.simpleChatLayout);
		bottomController.tvSimpleChat = (TextView) findViewById(R.id.tvSimpleChat);
		bottomController.simpleChatLayout.setVisibility(View.GONE);
		bottomController.etChat.addTextChangedListener(bottomController);

		mChattingReceiver = new ChattingReceiver();
		
		IntentFilter chatNoticeFiler = new IntentFilter();
		chatNoticeFiler.addAction("com.callalin.nxplay.chatting.action.SKILL_MESSAGE_CONFIRM");
		chatNoticeFiler.addAction("com.callalin.nxplay.chatting.action.READ_MESSAGE_CONFIRM");
		chatNoticeFiler.addAction("com.callalin.nxplay.action.UPDATE_ALARM");
		chatNoticeFiler.addAction("com.callalin.nxplay.chatting.action.CHATDATALIST_OFFICIAL_DB_COMPLETE");
		// Registered as not exported, so it gets only this app's broadcasts; onDestroy unregisters
		// it.
		ContextCompat.registerReceiver(this, mChattingReceiver,chatNoticeFiler,ContextCompat.RECEIVER_NOT_EXPORTED);

		ly_eventOne = (LinearLayout) findViewById(R.id.eventOne);
		ly_eventMulti = (RelativeLayout) findViewById(R.id.eventMulti);
		ly_eventList = (LinearLayout) findViewById(R.id.eventList);
		eventTitle = (TextView) findViewById(R.id.eventTitle);
		eventMultiArrow = (ImageView) findViewById(R.id.eventMultiArrow);
		eventMultiCount = (ImageView) findViewById(R.id.eventMultiCount);

		//이벤트 멀티 리스트 노출
		ly_event_behind = (FrameLayout) findViewById(R.id.ly_event_behind);
		ly_event_behind.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ly_eventList.setVisibility(View.GONE);
				ly_event_behind.setVisibility(View.GONE);
				isEventListVisible  = false;
				eventMultiArrow.setImageResource(R.drawable.arr_open);
				return true;
			}
		});


		ly_unknown = (LinearLayout) findViewById(R.id.ly_unknown);

        bottomLayout = (View) findViewById(R.id.bottom_layout);
        not_friend_layout = (View) findViewById(R.id.not_friend_layout);
        
        Button btn_addFriend = (Button) findViewById(R.id.btn_addFriend);
        btn_addFriend.setOnClickListener(new u1(this, 5));
        
        etChat = (EditText)findViewById(R.id.etChat);
        
        addFriendListener = new AddFriendListener(this);
        blockFriendListener = new BlockFriendListener(this);
        unblockFriendListener = new UnblockFriendListener(this);
        initDataForNXPFriendChatlistener = new InitDataForNXPFriendChatListener(this);
        
		myPlayID = pref.getPlayID();
		
		Intent chatIntent = getIntent();
		chatRoomID = chatIntent.getStringExtra("chatRoomID");
		thumbnailUrl = chatIntent.getStringExtra("thumbnailUrl");
		targetName = chatIntent.getStringExtra("targetName");

		// Cancels the chat notification with id 11, resets the messaging service's static counter
		// and records this room as the current one; onPause clears the room and onResume sets it
		// again.
		nm.cancel(11);		//채팅 알림을 취소한다.
		NXPFirebaseMessagingService.numMessages = 0;
		NXPFirebaseMessagingService.currentPlayID = chatRoomID;
		
		try 
		{
			ContentResolver resolver = getContentResolver();
			// Reads the room's alarm flag. When the room has no row yet, one is inserted with only
			// chatRoomID and the flag is taken as on (1). Any failure is logged and leaves
			// isSetAlarmOn at 0.
			Cursor cursor = resolver.query(NXPSettings.ChatRoom.CONTENT_URI, null, "chatRoomID= ?", new String[]{chatRoomID}, null);	
			if(cursor != null && cursor.moveToFirst())
    		{
				isSetAlarmOn  = cursor.getInt(cursor.getColumnIndexOrThrow("isSetAlarmOn"));
    		}
			else
			{
				ContentValues values = new ContentValues();
				values.put("chatRoomID", chatRoomID);
				
				//기본값은 On으로 한다.
				resolver.insert(NXPSettings.ChatRoom.CONTENT_URI, values);
				
				isSetAlarmOn = 1;	//알람을 On으로 설정
			}
			
			if (cursor != null)
				cursor.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    ContentResolver resolver = getContentResolver();

		// The friend list is keyed by playID, which for a one-to-one room is the same value as
		// chatRoomID.
		Cursor cursor = resolver.query(NXPSettings.FriendList.CONTENT_URI, null, "playID = ?", new String[]{chatRoomID}, null);
		if (cursor != null && cursor.moveToFirst())
		{
			blockType = cursor.getInt(cursor.getColumnIndexOrThrow("blockStatus"));
			userType = cursor.getInt(cursor.getColumnIndexOrThrow("userType"));

			//블락 당했으면, 친구가 아님
			if(blockType == 2)
			{
				isFriend = false;
			}
			else
			{
				isFriend = true;

				String cursorName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
				String cursorNickName = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
				thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow("profileURLThumb"));
				statusMessage = cursor.getString(cursor.getColumnIndexOrThrow("statusMessage"));
				friendCount = cursor.getLong(cursor.getColumnIndexOrThrow("friendCount"));

				if(n.isNull(cursorName))
				{
					targetName = cursorNickName;
				}
				else
				{
					targetName = cursorName;
				}
			}
		}
		else
		{
			// Without a friend row the official-account record stored on the device is used.
			// Config flag 0 gives friendship, 1 blocking and 10 in-use. If there is no such record
			// either, userType stays -1 and isFriend stays false.
			NXPOfficialFriendInfo friendInfo = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(NXPChatActivity.this, chatRoomID);
			if (friendInfo != null)
			{
				if(NXPOfficialFriendUtil.checkConfigValue(friendInfo.getConfig(), 1)){
					blockType = 1;
				}
				isUse = NXPOfficialFriendUtil.checkConfigValue(friendInfo.getConfig(), 10);
				userType = 2;
				isFriend = NXPOfficialFriendUtil.checkConfigValue(friendInfo.getConfig(), 0);
				thumbnailUrl = NXPUtil.getThumUrl(friendInfo.getProfileImageURL(), "_s");
				statusMessage = "";
				friendCount = friendInfo.getFriendCount();
				targetName = friendInfo.getNickName();
			}
		}

		if(cursor != null)
			cursor.close();
		
		// Non-friends wait for a server reply through the listeners; setInitData is not called on
		// this path.
		if (!isFriend)		//현재 friend 가 아니라면 데이터를 가져오는 플로우가 다름
		{
			// Official accounts are fetched by playID. Other users go through the friend-list call
			// with a one-element ID list and a matching one-element list holding an empty hash.
			if(userType == 2){	//공식계정
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("playID", chatRoomID);

				showLoadingDialog();
				NXRetrofitAPI<NXPOfficialFriendInfo> retrofitAPI = new NXRetrofitAPI<>(NXPChatActivity.this, NXPOfficialFriendInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
				retrofitAPI.request("/svc/nxpfriend/view.nx", params, new OfficialFriendInfoListener(NXPChatActivity.this));
			}
			else{	//일반계정
				List<String> friendIds = new ArrayList<>();
				List<String> countryPhoneList = new ArrayList<String>();
				friendIds.add(chatRoomID);
				countryPhoneList.add("");

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("playIDs", friendIds);
				params.put("ctnHashes", countryPhoneList);

				showLoadingDialog();
				NXRetrofitAPI<NXPFriendListInfo> retrofitAPI = new NXRetrofitAPI<>(NXPChatActivity.this, NXPFriendListInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
				retrofitAPI.request("/svc/getFriendInfoList.nx", params, new FriendListInfoListener(NXPChatActivity.this));
			}
			isFriend = false;
		}
		else
		{
			// For an official friend the default message comes from preferences under "ofdmsg_"
			// plus the room ID. The init-data request is sent in both cases, but the loading
			// dialog is shown only when nothing was cached.
			if(userType == 2){
				officialFriendDefaultMsg = pref.getPref().getString("ofdmsg_" + chatRoomID, "");

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("nxpFriendPlayID", chatRoomID);

				// 공식계정 기본메세지를 로컬에서 가져오는데 실패한경우 목록 노출 완료할때까지 Dialog를 열어둠(로딩 API결과가 해당 멤버까지 적용)
				if (n.isNull(officialFriendDefaultMsg)) {
					showLoadingDialog();
					NXRetrofitAPI<NXPGetInitDataForNXPFriendChatInfo> retrofitAPI = new NXRetrofitAPI<>(NXPChatActivity.this, NXPGetInitDataForNXPFriendChatInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
					retrofitAPI.request("/svc/getInitDataForNXPFriendChat.nx", params, initDataForNXPFriendChatlistener);
				} else {
					NXRetrofitAPI<NXPGetInitDataForNXPFriendChatInfo> retrofitAPI = new NXRetrofitAPI<>(NXPChatActivity.this, NXPGetInitDataForNXPFriendChatInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
					retrofitAPI.request("/svc/getInitDataForNXPFriendChat.nx", params, initDataForNXPFriendChatlistener);
				}
			}

			setInitData();
		}
		
		ly_talk_behind = (FrameLayout) findViewById(R.id.ly_talk_behind);
		ly_right_menus = (LinearLayout) findViewById(R.id.ly_right_menus);
		iv_talk_alarm_status = (ImageView) findViewById(R.id.iv_talk_alarm_status);
		ly_talk_setting = (FrameLayout) findViewById(R.id.ly_talk_setting);
		iv_talk_alarm = (ImageView) findViewById(R.id.iv_talk_alarm);
		tv_talk_alarm = (TextView) findViewById(R.id.tv_talk_alarm);
		iv_talk_block = (ImageView) findViewById(R.id.iv_talk_block);
		tv_talk_block = (TextView) findViewById(R.id.tv_talk_block);
		
		// Touching the backdrop closes the settings menu and consumes the touch so it does not
		// reach the views behind it.
		ly_talk_behind.setOnTouchListener(new View.OnTouchListener() 
		{				
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				//메뉴 바깥을 터치하면 메뉴를 닫는다.
				ly_talk_setting.setVisibility(View.GONE);
				ly_talk_behind.setVisibility(View.GONE);
				return true;
			}
		});
		
		// The menu item offers the opposite of the current state: when the alarm is on it shows
		// the turn-off icon and text, and the status icon stays hidden.
		if(isSetAlarmOn == 1)	//alarm이 on 이면,
		{
			iv_talk_alarm_status.setVisibility(View.INVISIBLE);
			iv_talk_alarm.setImageResource(R.drawable.notice_off_icon);
			tv_talk_alarm.setText(R.string.chatmenu_off_alarm);
		}
		else
		{
			iv_talk_alarm_status.setVisibility(View.VISIBLE);
			iv_talk_alarm.setImageResource(R.drawable.notice_icon);
			tv_talk_alarm.setText(R.string.chatmenu_on_alarm);
		}

		// The block item offers blocking only when blockType is 0; any other value shows the
		// unblock label.
		if(blockType == 0)
		{
			iv_talk_block.setImageResource(R.drawable.block_icon);
			tv_talk_block.setText(R.string.chatmenu_on_block);
		}
		else
		{
			iv_talk_block.setImageResource(R.drawable.block_c_icon);
			tv_talk_block.setText(R.string.chatmenu_off_block);
		}

		//A2S 로그전송
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PlayID", chatRoomID);
		new PlayLog(NXPChatActivity.this).SendA2SViewLog("SocialOfficialCRoom", null, params);
    }

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event)
	{
		// On key down, the hardware menu key toggles the same settings menu as the top-right
		// button and is consumed; every other key goes to the superclass.
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (event.getKeyCode())
			{
				case KeyEvent.KEYCODE_MENU:
					//메뉴 처리
					if(ly_talk_setting.getVisibility() == View.GONE)
					{
						ly_talk_setting.setVisibility(View.VISIBLE);
						ly_talk_behind.setVisibility(View.VISIBLE);
						// Only when the menu holds exactly five children are the first four shown
						// or hidden; the fifth child is never changed here. For one fixed room ID
						// the four are always hidden; otherwise friendship decides.
						if (ly_right_menus != null && ly_right_menus.getChildCount() == 5)
						{
							//GONE과 VISIBLE조절.
							if (ly_right_menus != null && ly_right_menus.getChildCount() == 5)
							{
								if(chatRoomID.equals("6b94b4e1f9b1f291edca19a81977cbc9"))
								{
									for(int i = 0; i < 4; i++)
									{
										ly_right_menus.getChildAt(i).setVisibility(View.GONE);
									}
								}
								else
								{
									if(isFriend)	//친구 관계일 경우
									{
										for(int i = 0; i < 4; i++)
										{
											ly_right_menus.getChildAt(i).setVisibility(View.VISIBLE);
										}
									}
									else	//친구 관계가 아닐 경우
									{
										for(int i = 0; i < 4; i++)
										{
											ly_right_menus.getChildAt(i).setVisibility(View.GONE);
										}
									}
								}
							}
						}
					}
					else
					{
						ly_talk_setting.setVisibility(View.GONE);
						ly_talk_behind.setVisibility(View.GONE);
					}

					return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
    
	@Override
	public final void handleBackPress()
	{
		// Back closes the open settings menu first, then an open event list, and only when both
		// are closed returns RESULT_OK and goes back.
		if(ly_talk_setting.getVisibility() == View.VISIBLE)
		{
			//닫기
			ly_talk_setting.setVisibility(View.GONE);
			ly_talk_behind.setVisibility(View.GONE);
		}
		else
		{
			if (ly_eventList.getVisibility() == View.VISIBLE) {
				ly_eventList.setVisibility(View.GONE);
				ly_event_behind.setVisibility(View.GONE);
				isEventListVisible = false;
				eventMultiArrow.setImageResource(R.drawable.arr_open);
			} else {
				setResult(RESULT_OK);
				super.handleBackPress();
			}
		}
	}

	@Override
	public final void onResume() 
	{
		super.onResume();
		NXPFirebaseMessagingService.currentPlayID = chatRoomID;
		
		// Marks this room's received messages as read every time the screen returns to the front.
		updateReadMessageAndSendToServer();		//읽은 메세지를 업데이트하고, 서버에 보낸다.

		//공지사항및 이벤트 멀티인 경우 화면 복귀시 갱신 호출
		sModel.startUnReadMessageLoader(getApplicationContext());

		// Runs only on later resumes of an official-account room: it hides the event backdrop,
		// asks the server again for the room's init data and redraws the list.
		if(!isFirstEventCall) {
			if (userType == 2) {

				if(ly_event_behind != null){
					ly_event_behind.setVisibility(View.GONE);
				}

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("nxpFriendPlayID", chatRoomID);

				showLoadingDialog();
				NXRetrofitAPI<NXPGetInitDataForNXPFriendChatInfo> retrofitAPI = new NXRetrofitAPI<>(NXPChatActivity.this, NXPGetInitDataForNXPFriendChatInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID);
				retrofitAPI.request("/svc/getInitDataForNXPFriendChat.nx", params, initDataForNXPFriendChatlistener);

				if (chatAdapter != null) {
					chatAdapter.notifyDataSetChanged();
				}
			}
		}

		isFirstEventCall = false;

	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Clearing the current room while paused ends the mark set in onCreate and onResume.
		NXPFirebaseMessagingService.currentPlayID = "";
	}
	
	
	@Override
	public final void onDestroy() 
	{
		super.onDestroy();
		// The observer exists only after setInitData has run, so a room that never loaded has
		// nothing to unregister.
		if(observer != null)
			getContentResolver().unregisterContentObserver(observer);
		
		if(mChattingReceiver != null){
			unregisterReceiver(mChattingReceiver);
		}
		
		// Removes any pending refresh and clears the handler and runnable, so a later send skips
		// the delayed refresh.
		if(handler != null){
			if(runnale != null){
				handler.removeCallbacks(runnale);
				runnale = null;
			}
			handler = null;
		}

		// Deletes confirmation rows that are both read and sent, for all rooms, then broadcasts
		// that chat data and talk counts should be refreshed.
		getContentResolver().delete(NXPSettings.ReceiveConfirmChatData.CONTENT_URI, "isRead = 1 and isSend = 1" , null);  // Receive DB에서 해당부분 삭제 상대방이 메세지 읽은경우

		NXPUtil.sendNXPBroadCast(NXPChatActivity.this, "com.callalin.nxplay.chatting.action.CHATDATALIST_DB_COMPLETE");
		NXPUtil.sendNXPBroadCast(NXPChatActivity.this, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
	}

	/**
	 * 채팅 이미지를 터치할 때의 이벤트
	 */
	public void onImageViewDetailBtnClick(View view)
	{
		// The view tag holds the message's index in chatInfoList; the viewer opens only for a
		// message with an image URL and status 0.
		int position = (Integer) view.getTag();
		ChatInfo chatInfo = (ChatInfo) chatInfoList.get(position);
		String imageURL = chatInfo.imageURL;

		if (n.isNotNull(imageURL) && chatInfo.status == 0)
		{
			Intent intent = new Intent(NXPChatActivity.this, NXPImageViewerActivity.class);
			intent.putExtra("chatRoomID", chatRoomID);
			intent.putExtra("imageURL", imageURL);
			intent.putExtra("messageID", chatInfo.id);
			
			NXPStartActivity(intent, true);
		}
	}
	
	public void onSendMessageBtnClick(View view)
	{
		// Checks run in this order: withdrawn account, then any block (confirmation dialog), and
		// only then the actual send.
		if(isWithdrawal){
			showDefaultAlert(getString(R.string.send_warning_msg3));
		}
		else
		{
			if(blockType != 0){
				try {
					NXPAlertDialog alert = new NXPAlertDialog(NXPChatActivity.this);
					alert.setTitle(R.string.send_warning_msg2_title);
					alert.setMessage(getString(R.string.send_warning_msg2));
					alert.setNegativeButton(getString(R.string.msg_no), new DialogButtonListener(alert, 12));
					alert.setPositiveButton(getString(R.string.msg_ok), new ConfirmSendListener(NXPChatActivity.this, alert));
					alert.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				// The message ID is the current GMT time formatted as a string, so it is created
				// even when nothing is sent afterward.
				String msgID = NXPUtil.getCurrentGMZZeroTimeToFormatString();


				String senderPlayID = myPlayID;
				String msg = bottomController.etChat.getText().toString();
				if(!n.isNull(msg)) {
					if (userType == 1) {
						showErrorToastMessage(6010, getString(R.string.toast_normal_friend_terminate), Gravity.CENTER);
					} else if (userType == 2) {
						if (!n.isNull(msg)) {
							sendDefaultMessage(msgID, senderPlayID, chatRoomID, msg);
							// Schedules the refresh runnable 200 ms after the row is inserted, but
							// only while the handler and runnable still exist.
							if (handler != null && runnale != null)
								handler.postDelayed(runnale, 200);

							bottomController.etChat.setFocusableInTouchMode(true);
						}
					}
				}
			}
		}
	}

	public void onTopRightMenuBtnClick(View view)
	{
		//오른쪽 상단 메뉴 아이콘 눌렀을 때, 메뉴를 보여준다.
		if(ly_talk_setting.getVisibility() == View.GONE)
		{
			ly_talk_setting.setVisibility(View.VISIBLE);
			ly_talk_behind.setVisibility(View.VISIBLE);
			if (ly_right_menus != null && ly_right_menus.getChildCount() == 5)
			{
				//GONE과 VISIBLE조절.
				if (ly_right_menus != null && ly_right_menus.getChildCount() == 5)
				{
					if(chatRoomID.equals("6b94b4e1f9b1f291edca19a81977cbc9"))
					{
						for(int i = 0; i < 4; i++)
						{
							ly_right_menus.getChildAt(i).setVisibility(View.GONE);
						}
					}
					else
					{
						if(isFriend)	//친구 관계일 경우
						{
							for(int i = 0; i < 4; i++)
							{
								ly_right_menus.getChildAt(i).setVisibility(View.VISIBLE);
							}
						}
						else	//친구 관계가 아닐 경우
						{
							for(int i = 0; i < 4; i++)
							{
								ly_right_menus.getChildAt(i).setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
		else
		{
			ly_talk_setting.setVisibility(View.GONE);
			ly_talk_behind.setVisibility(View.GONE);
		}
	}
	
	public void onSetAlarmLayoutClick(View view)
	{
		// Writes the new flag to the ChatRoom row created or read in onCreate, updates the menu
		// icon and text to offer the opposite action, and logs the click.
		if(isSetAlarmOn == 1){
			ContentValues alarmValues = new ContentValues();
			alarmValues.put("isSetAlarmOn", 0);
			getContentResolver().update(NXPSettings.ChatRoom.CONTENT_URI, alarmValues, "chatRoomID=?", new String[]{chatRoomID});
			isSetAlarmOn = 0;
			
			iv_talk_alarm_status.setVisibility(View.VISIBLE);
			iv_talk_alarm.setImageResource(R.drawable.notice_icon);
			tv_talk_alarm.setText(R.string.chatmenu_on_alarm);

			//A2S 로그전송
			Map<String, String> messageParams = new HashMap<String, String>();
			messageParams.put("PlayID", chatRoomID);
			new PlayLog(this).SendA2SClickLog("SocialOfficialCRoom", "SocialOfficialCRoom_AlarmOff", messageParams);
		}
		else{
			ContentValues alarmValues = new ContentValues();
			alarmValues.put("isSetAlarmOn", 1);
			getContentResolver().update(NXPSettings.ChatRoom.CONTENT_URI, alarmValues, "chatRoomID=?", new String[]{chatRoomID});
			isSetAlarmOn = 1;
			
			iv_talk_alarm_status.setVisibility(View.INVISIBLE);
			iv_talk_alarm.setImageResource(R.drawable.notice_off_icon);
			tv_talk_alarm.setText(R.string.chatmenu_off_alarm);

			//A2S 로그전송
			Map<String, String> messageParams = new HashMap<String, String>();
			messageParams.put("PlayID", chatRoomID);
			new PlayLog(this).SendA2SClickLog("SocialOfficialCRoom", "SocialOfficialCRoom_AlarmOn", messageParams);
		}
	}

	public void onBlockLayoutClick(View view)
	{
		// Blocking an official account first asks for confirmation, while other users are blocked
		// directly with a loading dialog. Unblocking is direct for every user type whenever
		// blockType is not 0.
		if(blockType == 0)
		{
			if(userType == 2) {	//공식계정

				NXPAlertDialog dialog = new NXPAlertDialog(NXPChatActivity.this);
				dialog.setTitle(R.string.official_friend_block_alert_message_title);
				dialog.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.official_friend_block_alert_message2), targetName)));
				dialog.setCancelable(false);
				dialog.setNegativeButton(R.string.msg_no, new DialogButtonListener(dialog, 13));
				dialog.setPositiveButton(getResources().getString(R.string.msg_ok), new BlockConfirmListener(NXPChatActivity.this, dialog));
				dialog.show();
			}
			else{
				//Block 처리.
				showLoadingDialog();
				NXPAPIDuplicate.blockFriend(NXPChatActivity.this, chatRoomID, blockFriendListener);
				
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("PlayID", chatRoomID);
				new PlayLog(NXPChatActivity.this).SendA2SClickLog("SocialOfficialCRoom", "SocialOfficialCRoom_BlockOn", params);
			}
		}
		else
		{
			//UnBlock 처리.
			showLoadingDialog();
			NXPAPIDuplicate.unblockFriend(NXPChatActivity.this, chatRoomID, unblockFriendListener);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("PlayID", chatRoomID);
			new PlayLog(NXPChatActivity.this).SendA2SClickLog("SocialOfficialCRoom", "SocialOfficialCRoom_BlockOff", params);
		}
	}

	public void onLeaveLayoutClick(View view)
	{
		// Leaving the room asks for confirmation; the positive button runs DialogClickListener
		// with type 2.
		NXPAlertDialog dialog = new NXPAlertDialog(this);
		dialog.setTitle(R.string.chatview_exit);
		dialog.setMessage(getResources().getString(R.string.popupmsg_exit_chatroom));
		dialog.setPositiveButton(getResources().getString(R.string.msg_ok), new DialogClickListener(this, dialog, 2));
		dialog.setNegativeButton(getResources().getString(R.string.msg_no), new DialogButtonListener(dialog, 14));
		dialog.show();
	}

	public void onThumbnailBtnClick(View view)
	{
		// The profile opens only for an official account that is in use and not withdrawn, and
		// never for one fixed room ID.
		if(!chatRoomID.equals("6b94b4e1f9b1f291edca19a81977cbc9") && !isWithdrawal && userType == 2 && isUse)
		{
			NXPOfficialFriendUtil.goOfficialFriendHome(this, chatRoomID);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("PlayID", chatRoomID);
			new PlayLog(this).SendA2SClickLog("SocialOfficialCRoom", "SocialOfficialCRoom_Profile", params);
		}
	}

	public void moveToStore(View view)
	{
		NXPUtil.moveToMarket(this);
	}

	public void onWarningBtnClick(View view)
	{
		// The tag is the adapter position. Message types 2 and 102 get listener type 0. Other
		// messages use listener type 1 for non-official rooms, while official rooms use
		// ChatDialogClickListener with types 2 and 3 on both buttons.
		final int position = (Integer) view.getTag();
		ChatInfo chatInfo = chatAdapter.getItem(position);
        int message_type = chatInfo.messageType;

		if(message_type == 2 || message_type == 102)
		{
			NXPAlertDialog dialog = new NXPAlertDialog(this);
			dialog.setTitle(R.string.popupmsg_try_resend_chat_title);
			dialog.setMessage(getResources().getString(R.string.popupmsg_try_resend_chat));
			dialog.setPositiveButton(getResources().getString(R.string.msg_ok), new DialogClickListener(this, dialog, 0));
			dialog.setNegativeButton(getResources().getString(R.string.msg_no), new ChatDialogClickListener(NXPChatActivity.this, position, dialog, 0));
			dialog.show();
        }
		else
		{
			if (userType != 2) {
				NXPAlertDialog dialog = new NXPAlertDialog(this);
				dialog.setTitle(R.string.popupmsg_try_resend_chat_title);
				dialog.setMessage(getResources().getString(R.string.popupmsg_try_resend_chat));
				dialog.setPositiveButton(getResources().getString(R.string.msg_ok), new DialogClickListener(this, dialog, 1));
				dialog.setNegativeButton(getResources().getString(R.string.msg_no), new ChatDialogClickListener(NXPChatActivity.this, position, dialog, 1));
				dialog.show();

			} else {
				NXPAlertDialog dialog = new NXPAlertDialog(this);
				dialog.setTitle(R.string.popupmsg_try_resend_chat_title);
				dialog.setMessage(getResources().getString(R.string.popupmsg_try_resend_chat));
				dialog.setPositiveButton(getResources().getString(R.string.msg_ok), new ChatDialogClickListener(NXPChatActivity.this, position, dialog, 2));
				dialog.setNegativeButton(getResources().getString(R.string.msg_no), new ChatDialogClickListener(NXPChatActivity.this, position, dialog, 3));
				dialog.show();
			}
		}
	}
	
	public void onMoveToBottomBtnClick(View view)
	{
		try {
			// Hides the new-message preview and scrolls to the last message; the header row makes
			// the adapter count the right position.
			bottomController.simpleChatLayout.setVisibility(View.GONE);
			
			int count = chatAdapter.getCount();
			int position = (headerView == null) ? count - 1 : count;
			try
			{
				chatListView.setSelection(position);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long l) 
	{
		// Any tap on a list row closes the soft keyboard.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(bottomController.etChat.getWindowToken(),0);	
	}

	public void OnClosePressed(View view)
	{
		finish();
	}
	
	public void showSecretTalkEndToast(View view)
	{
		Toast.makeText(NXPChatActivity.this, R.string.chatview_secret_end_message, Toast.LENGTH_SHORT).show();
	}
	
	public void onInstallAppBtnClick(View view)
	{
		int position = (Integer) view.getTag();
		ChatInfo chatInfo = chatAdapter.getItem(position);
		
		try 
		{
			// extraData is parsed as JSON; a null value, a bad format or a meta entry without "os"
			// throws, and the exception is caught and logged.
			String extraData = chatInfo.extraData;
			String link;
			String installURL;
			String executeurl = "";

			Gson gson = new Gson();
			NXPAPIMsgExtra apiMsgExtra = gson.fromJson(extraData, NXPAPIMsgExtra.class);
			
			if(apiMsgExtra.metaInfoArray != null)
			{
				// Uses the executeurl of the first meta entry whose os is "android"; without one,
				// executeurl stays empty.
				for(Map<String, String> metaMap : apiMsgExtra.metaInfoArray)
				{
					String os = metaMap.get("os");
					
					if(os.equals("android"))
					{
						executeurl = metaMap.get("executeurl");
						break;
					}
				}
			}
			
			// The link is the base link plus "?" plus executeurl; with base "app" and no Android
			// entry the result is "app?".
			link = apiMsgExtra.link + "?" + executeurl;
			installURL = apiMsgExtra.installURL;
			
			Uri uri = Uri.parse(link);
			Intent intent = new Intent("com.callalin.nxplay", uri);

			// When no activity can handle the custom-action intent, the install URL is opened with
			// ACTION_VIEW instead.
			if(!NXPUtil.isIntentAvailable(this, intent))
			{
				uri = Uri.parse(installURL);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				NXPStartActivity(intent, true);	
			}
			else
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				NXPStartActivity(intent, true);
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onPrizewinnerCheckBtnClick(View view)
	{
		// The tag is the adapter position; the message's linkURL is opened in the in-app web view.
		int position = (Integer) view.getTag();
		ChatInfo chatInfo = chatAdapter.getItem(position);
		
		Intent intent = new Intent();
		intent.setClass(NXPChatActivity.this, NXPWebViewActivity.class);
		intent.putExtra("url", chatInfo.linkURL);
		NXPStartActivity(intent, true);
	}

	public final void sendDefaultMessage(String msgID, String senderPlayId, String targetPlayID, String sendMessage)
	{
		if (n.isNull(sendMessage)) {
			return;
		}

		try
		{
			// The sender's own playID goes into the targetPlayID column and the peer into
			// chatRoomID; setPreChatListData relies on targetPlayID equal to myPlayID to treat a
			// row as sent. Status 0 is the initial state.
			ContentValues values = new ContentValues();
			values.put("targetPlayID", senderPlayId);
			values.put("chatRoomID", targetPlayID);
			// The date is a fixed-width GMT string from year to milliseconds, so its order matches
			// time order for the sendDate sorting and comparisons in history queries.
			values.put("sendDate", a0.formattedDate(NXPUtil.getGMTZeroDate(), "yyyyMMddHHmmssSSS"));
			values.put("msg", sendMessage);
			values.put("status", 0);
			values.put("msgID", msgID);
			getContentResolver().insert(NXPSettings.ChatData.CONTENT_URI, values);

			// The input is cleared only after the insert succeeds; on failure the text stays in
			// the box.
			bottomController.etChat.setText("");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void setInitData() 
	{
		// userType 1 rooms lose the input bar and the alarm and block menu items together with
		// their separator lines.
		if(userType == 1)
		{
			bottomLayout.setVisibility(View.GONE);
			findViewById(R.id.ly_talk_alarm).setVisibility(View.GONE);
			findViewById(R.id.ly_talk_block).setVisibility(View.GONE);
			findViewById(R.id.ly_talk_alarm_line).setVisibility(View.GONE);
			findViewById(R.id.ly_talk_block_line).setVisibility(View.GONE);
		}
		
		int receiveDBID = 0;
		try 
		{
			// Takes the single newest _id for this room; with no rows or a failed query both IDs
			// stay 0, and the first page then matches nothing.
			Cursor cursor = getContentResolver().query(NXPSettings.ChatData.CONTENT_URI, null, "chatRoomID = ?", new String[]{chatRoomID}, "_id desc limit 1");
			
			if(cursor.moveToFirst() == true)
			{
				receiveDBID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
			}
			cursor.close();
		} 
		catch (Exception e) 
		{
		}
		
		latestDBId = receiveDBID;
		searchDBId = receiveDBID;
		
		TextView titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText(targetName);

		setPreChatListData(false);
		chatListView.setOnItemClickListener(this);

		// When the user is neither friend, withdrawn nor admin, an official account in use gets
		// the add-friend bar instead of the input. Other users get the unknown-user layout plus a
		// posted refresh.
		if(!isFriend && !isWithdrawal && isAdmin.equals("N"))
		{
			if(userType == 2) {	//공식계정
				if (isUse) {
					not_friend_layout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.GONE);
				}
			}
			else{
				ly_unknown.setVisibility(View.VISIBLE);
				ly_unknown.post(new RefreshRunnable(this, 1));
			}
		}
		if(!isUse){
			etChat.setOnClickListener(new EtChatClickListener(0));
			etChat.setOnFocusChangeListener(new NXPNoteActivity$4(NXPChatActivity.this, 1));
			etChat.setHint(R.string.chatview_edittext_not_use_hint);
		}
		else{
			etChat.setHint(R.string.chatview_edittext_hint);
		}
		// The adapter shares chatInfoList and gets the room ID, the current read date, an inflater
		// and the screen size before it is attached.
		ChatAdapter adapter = new ChatAdapter(this, R.layout.activity_chat_listview_layout, chatInfoList);
		adapter.displayMetrics = null;
		adapter.mContext = this;
		adapter.mChatList = chatInfoList;
		adapter.mTargetPlayID = chatRoomID;
		adapter.mReadDate = mReadDate;
		adapter.mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter.displayMetrics = NXPRockUtil.getLockScreenSize(this);
		chatAdapter = adapter;
		chatListView.setAdapter(chatAdapter);
		chatListView.setSelector(R.drawable.chat_empty_list_selector);
		chatListView.setOnItemLongClickListener(new NXPNoteActivity$5(NXPChatActivity.this, 1));
        
        // Starts at the newest message, using the same header offset as onMoveToBottomBtnClick.
        int count = chatAdapter.getCount();
        int position = (headerView == null) ? count - 1 : count;
		try
		{
			chatListView.setSelection(position);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		chatListView.setOnScrollListener(new NXPNoteActivity$6(NXPChatActivity.this, 1));

		Handler handler = new Handler();
		// Watches the chat-data URI and its descendants, with callbacks delivered on a handler
		// created on this thread.
		observer = new NXPChatActivity$ChatDataContentObserver(NXPChatActivity.this, handler, 0);
		getContentResolver().registerContentObserver(NXPSettings.ChatData.CONTENT_URI, true, observer);    
	}
	
	/**
	 * 처음 채팅방 들어갈 경우, 대화 내역을 갖고 온다.
	 */
	public final int setPreChatListData(boolean hasMore) {
		// With hasMore false the list is cleared and the newest rows up to latestDBId are loaded.
		// With hasMore true the rows strictly older than searchPositionDate are appended. Each
		// page holds at most 30 rows.
		String whereClause;
		if (hasMore) {
			whereClause = "chatRoomID = ? and _id <= " + latestDBId + " and sendDate < " + searchPositionDate;
		} else {
			chatInfoList.clear();
			whereClause = "chatRoomID = ? and _id <= " + latestDBId;
		}

		String limitClause = "sendDate desc limit " + String.valueOf(30);

		Cursor cursor = getContentResolver().query(NXPSettings.ChatData.CONTENT_URI, null, whereClause, new String[]{chatRoomID}, limitClause);

		String sendDate = "";
		int count = 0;

		if (cursor != null)
			count = cursor.getCount();

		// Rows come newest first and each is inserted at index 0, so the page ends up oldest first
		// before the sort below.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int cDbid = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				String cTargetPlayID = cursor.getString(cursor.getColumnIndexOrThrow("targetPlayID"));
				sendDate = cursor.getString(cursor.getColumnIndexOrThrow("sendDate"));
				String cMessage = cursor.getString(cursor.getColumnIndexOrThrow("msg"));
				String cExtraData = cursor.getString(cursor.getColumnIndexOrThrow("extraData"));
				String cMessageID = cursor.getString(cursor.getColumnIndexOrThrow("msgID"));
				int cStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				int cMessageType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
				
				byte[] imageData = cursor.getBlob(cursor.getColumnIndexOrThrow("thumbData"));
				String imageURL = cursor.getString(cursor.getColumnIndexOrThrow("thumbUrl"));
				String linkURL = cursor.getString(cursor.getColumnIndexOrThrow("linkURL"));
				cursor.getInt(cursor.getColumnIndexOrThrow("skillType"));
				cursor.getInt(cursor.getColumnIndexOrThrow("skillValue"));
				cursor.getInt(cursor.getColumnIndexOrThrow("skillRemainValue"));
				cursor.getInt(cursor.getColumnIndexOrThrow("skillMSGRead"));
				String messageGroupID = cursor.getString(cursor.getColumnIndexOrThrow("messageGroupId"));
				cursor.getString(cursor.getColumnIndexOrThrow("messageGroupName"));
				cursor.getString(cursor.getColumnIndexOrThrow("messageThumbUrl"));

				Bitmap bm = null;
				if (imageData != null) {
					try 
					{
						bm = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// A row whose targetPlayID is the user's own ID was sent from this device and gets
				// no avatar or name; received rows carry the peer's thumbnail and name.
				if(cTargetPlayID.equals(myPlayID)){		// 보낸 데이터이면...
					chatInfoList.add(0, new ChatInfo(cDbid, cTargetPlayID, null, null, cMessage, sendDate, cStatus, cMessageID, cExtraData, cMessageType, bm, imageURL, linkURL, messageGroupID));
				}else{
					chatInfoList.add(0, new ChatInfo(cDbid, cTargetPlayID, thumbnailUrl, targetName, cMessage, sendDate, cStatus, cMessageID, cExtraData, cMessageType, bm, imageURL, linkURL, messageGroupID));
				}
			} while (cursor.moveToNext());
		}

		// After the loop sendDate holds the oldest row of this page, which becomes the boundary
		// for the next page; an empty page keeps the previous boundary. With 45 messages, the
		// first call loads the 30 newest and a hasMore call then returns the other 15.
		if (cursor != null && cursor.getCount() != 0)
			searchPositionDate = sendDate;

		if (cursor != null) {
			cursor.close();
		}

		// Sorts by ChatInfo's natural order, then shows the empty layout only when the whole list
		// is empty.
		Collections.sort(chatInfoList);
		
		if(chatInfoList != null && chatInfoList.size()>0){
			emptyLayout.setVisibility(View.GONE);
		}else{
			emptyLayout.setVisibility(View.VISIBLE);
		}

		// Returns the number of rows in this page, not the size of the list, and 0 when the query
		// returned no cursor.
		return count;
	}

	public final void updateReadMessageAndSendToServer() {
		ContentValues values = new ContentValues();
		values.put("isRead", 1);
		// Marks this room's unread type-0 confirmation rows as read and gets the number of rows
		// changed.
		int updateNum = getContentResolver().update(NXPSettings.ReceiveConfirmChatData.CONTENT_URI, values,
				"chatRoomID = ? and type = 0 and isRead != 1",
				new String[]{chatRoomID});

		// The server is told only when something changed: three unread rows give one request, and
		// an immediate second call updates 0 rows and sends nothing.
		if (updateNum > 0) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("nxpFriendPlayID", chatRoomID);

			NXRetrofitAPI<NXPAPIVoid> retrofitAPI = new NXRetrofitAPI<>(NXPChatActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
			retrofitAPI.request("/nxpfriend/messagecount.nx", params, new MessageCountCallback());
		}
	}
}
