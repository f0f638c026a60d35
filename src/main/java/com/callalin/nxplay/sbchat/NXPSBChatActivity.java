/*
 * Shows one chat channel's messages in a RecyclerView, sends text and photo messages, and keeps
 * the list in step with the SendBird connection. onCreate builds views, adapter and listeners,
 * then fills the list from the locally cached channel. onResume connects or refreshes, which loads
 * the live channel through createMessageCollection and fetchInitialMessages and installs a handler
 * for incoming channel events. Pages are read through NXPMessageHelper around a base timestamp,
 * and mBaseStampState says whether that base has reached the newest message, which decides whether
 * an incoming message is inserted at once or announced by the unread banner.
 */
package com.callalin.nxplay.sbchat;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPEditText;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.custom.NXPSBFriendRequestDialog;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendOthersProfileResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.sbfriend.NXPSBFriendConnectionManager;
import com.callalin.nxplay.sbfriend.NXPSBFriendManageActivity;
import com.callalin.nxplay.sbfriend.NXPSBImageViewerActivity;
import com.callalin.nxplay.sbutil.NXPSBChatDBUtils;
import com.callalin.nxplay.sbutil.NXPSBChatListDBUtils;
import com.callalin.nxplay.sbutil.NXPSBErrorUtils;
import com.callalin.nxplay.sbutil.NXPSBFileUtils;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.sbutil.NXPSBTextUtils;
import com.callalin.nxplay.util.NXPCommonUtil;
import com.callalin.nxplay.util.NXPLog;
import com.callalin.nxplay.util.NXPUtil;
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.sendbird.android.UserMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Each instance serves the single channel URL read in onCreate; moving to another channel starts a
 * new instance through createIntent instead of reloading this one.
 */
public class NXPSBChatActivity extends NXPActivity {
    /**
     * Kept as fields so onDestroy can unregister exactly the callback that onCreate registered.
     */
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Pages messages for mChannelUrl. It is set to null in onDestroy, and the fetch callbacks
     * check for null, so results that arrive after destruction stop there.
     */
    private NXPMessageHelper mMessageHelper;


    /**
     * Builds the launch intent whose three extras onCreate reads back under the same keys.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this activity to the top instead of
     * stacking another copy above it.
     */
    public static Intent createIntent(Context context, String mChannelUrl, boolean mIsFromPushOrProfile, boolean mIsMustDisconnect) {
        Intent intent = new Intent(context, NXPSBChatActivity.class);
        intent.putExtra("channelUrl", mChannelUrl);
        intent.putExtra("fromPushOrProfile", mIsFromPushOrProfile);
        intent.putExtra("isSendbirdDisconnect", mIsMustDisconnect);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    private RecyclerView chatRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NXPSBChatAdapter mChatAdapter;

    private View btnBack;
    private ImageView btnMenu;
    private NXPTextView txtChatTitle;
    private NXPTextView txtParticipantCount;
    private ImageView imgChatAlarm;
    private ImageView btnSend;
    private NXPEditText messageEditText;
    /**
     * True while the list is at its last row or a scroll there has been asked for. Page loads and
     * the jump to the last seen message clear it, and the channel handler reads it to decide
     * between auto-scrolling and showing the banner.
     */
    private boolean isScrollBottom = true;
    private ImageView btnAttachPhoto;
    private ImageView btnAnchor;
    private View unreadNewMessagesLayout;
    private ConstraintLayout blockedUserLayout;
    private ImageView btnUnblockUser;
    private ConstraintLayout friendRequestSentToastLayout;
    private ConstraintLayout chatTypeBox;
    private LoadingDialog mLoadingDialog;

    /**
     * Set just before a page load starts and cleared in mGetMessagesHandler. While it is true,
     * moveScrollLastMessage does nothing, so a load is not interrupted by a jump to the end.
     */
    private boolean mIsMessageFetching = false;
    private boolean mIsFromPushOrProfile = false;//푸시 또는 상대 프로필에서 들어왔는지 여부
    private boolean mIsMustDisconnect = true;//onDestroy 에서 샌드버드 disconnect 할지 여부
    private String mChannelUrl;
    private GroupChannel mChannel;
    /**
     * Paths of temporary image files still waiting to be deleted. A successful send removes its
     * own paths; anything left over is deleted in onDestroy.
     */
    private ArrayList<String> mArrDeleteSentFile;
    /**
     * createdAt of the last message this user has read. It comes from the channel or the local DB,
     * whichever is larger, and is 0 for the offline channel or when nothing has been read.
     */
    private long mMyLastRead;

    /**
     * Permission request codes go to onRequestPermissionsResult and the constants below go to
     * onActivityResult, so CAMERA_PERMISSIONS_REQUEST_CODE and REQUEST_CAMERA can share 101
     * without clashing.
     */
    private int GALLERY_PERMISSIONS_REQUEST_CODE = 100;
    private int CAMERA_PERMISSIONS_REQUEST_CODE = 101;
    /**
     * MediaStore row created by openCamera for the camera to write into. onActivityResult reads
     * it, then clears it after sending or deletes the row if the capture was cancelled.
     */
    private Uri imageUri;

    private final int REQUEST_CAMERA = 101;
    private final int SELECT_PICTURE = 102;
    private final int OPEN_SETTINGS = 103;
    private final int PROFILE_OPEN = 104;


    /**
     * Running total of onScrolled dy since the list was last at its bottom, so a negative value is
     * how far the user has scrolled up. It drives btnAnchor and is preset in fetchInitialMessages
     * before the jump to the last seen message.
     */
    private int scrollYDistance = 0;
    /**
     * Id of the newest message known for the channel. When a later loadNextMessages page contains
     * this id, or comes back empty, the list has caught up and mBaseStampState becomes 1.
     */
    private long mLastMessageId;
    private boolean firstChat = false;
    /**
     * True when the input was tapped while the list sat at its bottom. The layout-change listener
     * then follows the keyboard's resize down to the last row once, and resets the flag.
     */
    private boolean isClickTypeBox = true;

    /**
     * Latest state reported by onScrollStateChanged; child-attach callbacks only auto-scroll while
     * this is SCROLL_STATE_IDLE.
     */
    private int mScrollState; //RecyclerView 의 스크롤 상태
    /**
     * Shared sink for page results: it clears mIsMessageFetching, shows any error, and inserts the
     * messages. It is created in setListener, so fetchInitialMessages must not run before
     * setListener.
     */
    private NXPMessageHelper.GetMessagesHandler mGetMessagesHandler;

    private int testMessageIndex = 1;

    /**
     * 1 means the list is loaded from the current time or has reached the newest message, so
     * incoming messages are inserted directly. 0 means it is anchored at an older point, so the
     * unread banner is shown instead.
     */
    private int mBaseStampState = 0;

    /**
     * Set in onResume and never cleared, so the network callback only reconnects after the screen
     * has been resumed at least once.
     */
    private boolean mIsOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbfriend_chat);

        // May be null if the extra is missing; clearNotificationMessage checks for that, and the
        // helper receives it as is.
        mChannelUrl = getIntent().getStringExtra("channelUrl");
        // Created before any send can happen, since sendFileWithThumbnail puts into this map.
        mFileProgressHandlerMap = new HashMap<>();
        mMessageHelper = new NXPMessageHelper(mChannelUrl);
        // hasExtra is checked first, so an intent without this extra keeps the default of false.
        if(getIntent().hasExtra("fromPushOrProfile") && getIntent().getBooleanExtra("fromPushOrProfile", false)){
            mIsFromPushOrProfile = true;
        }

        // Without the extra, the field keeps its initial true, so Sendbird is disconnected in
        // onDestroy.
        if(getIntent().hasExtra("isSendbirdDisconnect")){
            mIsMustDisconnect = getIntent().getBooleanExtra("isSendbirdDisconnect", true);
        }

        // Order matters: setChatList needs chatRecyclerView from initViews, and setListener both
        // uses mChatAdapter and creates mGetMessagesHandler, which initOfflineChat's fetch calls.
        initViews();
        setChatList();
        setListener();

        // Fills the screen from the local DB copy before any network work, so cached messages show
        // while the live channel is still loading.
        initOfflineChat();

        // remove the notification of this channel
        clearNotificationMessage();

        // Sends a view log for this screen once per creation, not on each resume.
        PlayLog playLog = new PlayLog(this);
        playLog.SendA2SViewLog("SocialCRoom", null);

        // reconnect when the network becomes available and the channel is not loaded yet
        mConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Reconnects when a network becomes available and the live channel has not loaded yet,
        // such as when the screen was opened offline.
        mNetworkCallback = new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // mChannel stays null until createMessageCollection succeeds, so once the channel
                // is loaded, later network changes do nothing here.
                if(mChannel == null && mIsOnResume) {
                    // ConnectivityManager does not deliver this callback on the main thread, and
                    // connectOrRefresh touches views and the adapter, so the call is posted to the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            connectOrRefresh();
                        }
                    });
                }
            }
        };
        // The request has no capabilities added, so it matches any network that becomes available.
        mConnectivityManager.registerNetworkCallback(builder.build(), mNetworkCallback);

        mArrDeleteSentFile = new ArrayList<>();
    }

    /**
     * Cancels the notification whose id is the channel URL's hashCode; only a notification posted
     * under that same id is removed. A null URL is skipped.
     */
    private void clearNotificationMessage() {
        if (mChannelUrl != null) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(mChannelUrl.hashCode());
        }
    }

    /**
     * For a two-member channel whose custom type is "DM", shows the unblock bar and disables the
     * menu when the other member is blocked by this user; in every other case it hides the bar and
     * enables the menu. It is called again after settings or profile screens return, so it also
     * clears a block that was lifted elsewhere.
     */
    private void checkBlockedUser(List<Member> members){
        if(mChannel != null && mChannel.getCustomType() != null && "DM".equals(mChannel.getCustomType())
                && members != null && members.size() == 2){
            for (int i = 0; i < members.size(); i++){
                final Member info = members.get(i);
                // The member whose id equals pref.getNexonSN() is this user, so only the other
                // member's isBlockedByMe flag is checked.
                if(!info.getUserId().equals(pref.getNexonSN()) && info.isBlockedByMe()){
                    //차단해제 layout 보여야함
                    btnMenu.setEnabled(false);
                    blockedUserLayout.setVisibility(View.VISIBLE);
                    // The listener captures this member, so a tap unblocks exactly the member
                    // found in this pass.
                    btnUnblockUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("friend_nexonsn", info.getUserId());

                            showLoadingDialog();
                            // Asks the server to cancel the block, with the loading dialog up
                            // until either callback returns.
                            new NXRetrofitAPI<NXPAPIVoid>(NXPSBChatActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                                    .request("/friend/v1/block/cancel.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                                        @Override
                                        public void onError(int code, String value, NXPAPIVoid result, Exception e) {
                                            // The bar stays visible on failure, so the user can
                                            // tap unblock again.
                                            dismissLoadingDialog();
                                            showErrorAlertMessage(code, value, null, false);
                                        }

                                        @Override
                                        public void onComplete(NXPAPIVoid result) {
                                            dismissLoadingDialog();
                                            //차단해제 layout GONE 하고, 버튼 뷰 활성화

                                            blockedUserLayout.setVisibility(View.GONE);
                                            btnMenu.setEnabled(true);

                                            // The member's user id is parsed as a long here; the
                                            // profile fetch re-syncs the friend DB and logs the
                                            // flow with the "차단해제" tag.
                                            getFriendProfile(Long.parseLong(info.getUserId()), "차단해제");
                                        }
                                    });
                        }
                    });

                    // Returns without reaching the reset below, so the bar stays shown and the
                    // menu stays disabled.
                    return;
                }
            }
        }
        //차단해제 layout GONE 하고, 버튼 뷰 활성화
        blockedUserLayout.setVisibility(View.GONE);
        btnMenu.setEnabled(true);
    }

    /**
     * Fetches one profile and, when the relation is "FRIEND", writes it to the friend DB through
     * deleteOrInsertSBFriend. A DB refresh broadcast is sent whatever the relation, and the flow
     * log is sent only for the "차단해제" tag.
     */
    private void getFriendProfile(final long nexonSN, final String sendFlowLogType){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("friend_nexonsn", nexonSN);

        showLoadingDialog();
        new NXRetrofitAPI<NXPFriendOthersProfileResult>(this, NXPFriendOthersProfileResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request("/friend/v1/profile.nx", params, new NXRetrofitAPI.NXAPIListener<NXPFriendOthersProfileResult>() {
                    @Override
                    public void onError(int code, String value, NXPFriendOthersProfileResult result, Exception e) {
                        dismissLoadingDialog();
                        // Unlike the unblock request, this error alert passes true as the last
                        // flag.
                        showErrorAlertMessage(code, value, null, true);
                    }

                    @Override
                    public void onComplete(NXPFriendOthersProfileResult result) {
                        dismissLoadingDialog();

                        // Compares result.relation directly, so a null relation would throw inside
                        // the callback.
                        if(result.relation.equals("FRIEND")) {
                            NXPSBFriendDBUtils.deleteOrInsertSBFriend(NXPSBChatActivity.this, result.profile);

                        }
                        NXPUtil.sendNXPBroadCast(NXPSBChatActivity.this, "com.callalin.nxplay.sbfriend.DB_REFRESH");
                        if(sendFlowLogType != null && sendFlowLogType.equals("차단해제")) {
                            NXPUtil.sendNxFriendFlowLog(NXPSBChatActivity.this, "차단해제", nexonSN, result.profile.favorites);
                        }
                    }
                });
    }

    /**
     * The alarm icon is visible when push is off for this member and hidden when it is on.
     */
    private void setPushAlarmIcon(boolean isMemberPushOn){
        if(isMemberPushOn){
            imgChatAlarm.setVisibility(View.GONE);
        }else{
            imgChatAlarm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions the list after a page load. With a last-read time found, it scrolls so the first
     * unread message sits 55% down the screen. Otherwise, or when that next message is the user's
     * own, it clears the last-seen marker and scrolls to the end. Nothing happens before a live
     * channel is set.
     */
    private void moveToLastSeenMessage() {
        if (mChannel != null) {
            if (mMyLastRead == 0) {
                mChatAdapter.setLastSeenMessageCreatedAt(0);
                moveScrollLastMessage();
                return;
            }
            // Starts as the list size; the pre-decrement below turns it into the last index at the
            // moment a match is found.
            int lastReadMessageIndex = mChatAdapter.mMessageList.size();
            //  lastRead = 0 일때는 해당 채널에 읽은 메세지가 없는 상태며, 맨 마지막(새로 올라오는 메세지 부터)으로 move 한다.
            if (mMyLastRead != 0) {
                for (int i = 0; i < lastReadMessageIndex; i++) {
                    // Matches on exact createdAt equality, so a last-read time taken from the DB
                    // only matches if a message with that exact timestamp is loaded.
                    if (mMyLastRead == mChatAdapter.mMessageList.get(i).getCreatedAt()) {
                        // When the last read message is the last row, nothing is unread: the
                        // marker is cleared and the scroll goes to the end.
                        if(i == --lastReadMessageIndex) {
                            mChatAdapter.setLastSeenMessageCreatedAt(0);
                            break;
                        }else if (i < lastReadMessageIndex){
                            BaseMessage message = mChatAdapter.mMessageList.get(i + 1);

                            // If the message after the last read one was sent by this user, there
                            // is nothing new from others to mark, so the code falls back to the
                            // end.
                            if(message instanceof UserMessage && ((UserMessage)message).getSender().getUserId().equals(pref.getNexonSN())){
                                mChatAdapter.setLastSeenMessageCreatedAt(0);
                                break;
                            }else if(message instanceof FileMessage && ((FileMessage)message).getSender().getUserId().equals(pref.getNexonSN())){
                                mChatAdapter.setLastSeenMessageCreatedAt(0);
                                break;
                            }

                            isScrollBottom = false;
                            // Places row i+1 below the top by 55% of the screen height; with a
                            // 2000px-high display the offset is 1100px. isScrollBottom is cleared
                            // first so incoming messages show the banner instead of pulling the
                            // list away.
                            mLayoutManager.scrollToPositionWithOffset(i + 1, (int)(getResources().getDisplayMetrics().heightPixels * 0.55));
                            return;
                        }else{
                            mChatAdapter.setLastSeenMessageCreatedAt(0);
                            break;
                        }
                    }
                }
            }

            // Reached when no message matched mMyLastRead or a match broke out above: no marker,
            // and the list goes to the end.
            mChatAdapter.setLastSeenMessageCreatedAt(0);
            moveScrollLastMessage();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulled first, so fetch callbacks still in flight see a null helper and stop before
        // loading further pages.
        mMessageHelper = null;
        if(mConnectivityManager != null && mNetworkCallback != null){
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }

        // Deletes temporary images whose sends never succeeded; successful sends already removed
        // their own paths from this list.
        for(String sentTempPicFilePath : mArrDeleteSentFile){
            deleteSendImageFile(sentTempPicFilePath);
        }
        mArrDeleteSentFile.clear();
        // False when this screen handed the connection to a new chat screen, in onActivityResult,
        // so the new screen is not logged out.
        if(mIsMustDisconnect) {
            disconnectToSendBird();
        }

        super.onDestroy();
    }

    /**
     * Only looks up views; the loading dialog is created once here and reused by every
     * show/dismiss pair.
     */
    private void initViews() {
        mLoadingDialog = LoadingDialog.getDialog(this, false, 1);
        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        btnBack = findViewById(R.id.btnBackChatFullText);
        btnMenu = findViewById(R.id.btnMenu);
        btnSend = findViewById(R.id.btnSend);
        messageEditText = findViewById(R.id.messageEditText);
        txtChatTitle = findViewById(R.id.txtChatTitle);
        txtParticipantCount = findViewById(R.id.txtParticipantCount);
        imgChatAlarm = findViewById(R.id.imgChatAlarm);
        unreadNewMessagesLayout = findViewById(R.id.unreadNewMessagesLayout);
        btnAttachPhoto = findViewById(R.id.btnAttachPhoto);
        blockedUserLayout = findViewById(R.id.blockedUserLayout);
        btnUnblockUser = findViewById(R.id.btnUnblockUser);
        btnAnchor = findViewById(R.id.btnAnchor);
        friendRequestSentToastLayout = findViewById(R.id.friendRequestSentToastLayout);
        chatTypeBox = findViewById(R.id.chatTypeBox);
    }

    /**
     * Creates the adapter, whose long-press on a user message offers a single "copy" entry, and
     * wires the list listeners. The layout-change listener follows the keyboard to the bottom, and
     * the child-attach listener keeps the list pinned to its last row while the last item is on
     * screen.
     */
    private void setChatList() {
        mChatAdapter = new NXPSBChatAdapter(NXPSBChatActivity.this, new NXPSBChatAdapter.OnItemLongClickListener() {
            @Override
            public void onUserMessageItemLongClick(UserMessage message, int position) {
                try {
                    // 	롱 클릭시 팝업 메뉴(복사)
                    ArrayList<String> list = new ArrayList<>();
                    list.add(getString(R.string.sbfriend_chat_user_message_copy));
                    NXPListAlertDialog mListAlertDialog = new NXPListAlertDialog(NXPSBChatActivity.this, list);
                    mListAlertDialog.setListener(new NXPListAlertDialog.NXPOnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Index 0 is the only entry in the list, the copy action.
                            if (position == 0) {
                                NXPCommonUtil.clipboardManagerSetText(NXPSBChatActivity.this, message.getMessage());
                            }
                        }
                    });
                    mListAlertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        // No item animator, so inserted rows appear at once and the later scroll-to-position lands
        // on rows that are already laid out.
        chatRecyclerView.setItemAnimator(null);
        chatRecyclerView.setLayoutManager(mLayoutManager);
        chatRecyclerView.setAdapter(mChatAdapter);
        // mMyLastRead is still 0 at this point in onCreate; the real value is set later in
        // createMessageCollection.
        mChatAdapter.setLastSeenMessageCreatedAt(mMyLastRead);

        chatRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Only a change of the bottom edge, such as the keyboard opening or closing,
                // matters here.
                if (oldBottom == bottom)
                {
                    return;
                }

                // 입력창을 터치해서 리스트 높이가 바뀌면 가장 하단으로 이동시킨다
                if (isClickTypeBox && chatRecyclerView.canScrollVertically(1))
                {
                    // Posted so the scroll runs after the resize has been laid out; an immediate
                    // scroll would use the old height.
                    v.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            moveScrollLastMessage();
                        }
                    });
                    // Reset so later layout changes do not keep pulling the list down.
                    isClickTypeBox = false;
                }
            }
        });

        chatRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // isUnreadMessageLayoutVisible is false when the last item is on screen, so newly
                // attached rows at the end keep the list pinned to its bottom while it is idle.
                if (!isUnreadMessageLayoutVisible() && mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    //마지막 아이템이 보이고 스크롤중이 아닐때 최하단으로 스크롤
                    moveScrollLastMessage();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Wires the input, send, scroll, touch, menu, banner, anchor and attachment controls, and
     * creates mGetMessagesHandler. It must run after setChatList because it registers listeners on
     * mChatAdapter.
     */
    public void setListener() {
        chatTypeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                messageEditText.requestFocus();
                // The keyboard is shown 200ms later, after requestFocus has taken effect; asking
                // at once can leave it hidden.
                messageEditText.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(messageEditText, 0);
                    }
                }, 200);

                // Records whether the list was at its bottom when the box was tapped, so the
                // coming keyboard resize scrolls to the end only in that case.
                isClickTypeBox = !chatRecyclerView.canScrollVertically(1);
            }
        });

        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                isClickTypeBox = !chatRecyclerView.canScrollVertically(1);
            }
        });

        // UP button
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 채팅 메세지 전송
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argView) {
                if (mChannel != null) {
                    String userInput = messageEditText.getText().toString();
                    // Whitespace-only text is still sent if the button is visible, but the watcher
                    // hides the button for such text, and sendUserMessage trims before sending.
                    if (userInput.length() > 0) {
                        sendUserMessage(userInput);
                        messageEditText.setText("");
                    }
                } else {
                    Toast.makeText(NXPSBChatActivity.this, R.string.sbchat_channel_send_message_fail, Toast.LENGTH_SHORT).show();
                }
                // Logged on every tap, including taps with no channel.
                PlayLog playLog = new PlayLog(NXPSBChatActivity.this);
                playLog.SendA2SClickLog("SocialCRoom", "SocialCRoom_Send", null);
            }
        });
        // 채팅창에 글 쓸때 메신저 아이콘 활성화
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button shows only when the trimmed text is non-empty; "  " hides it.
                if (s.toString().trim().length() == 0) {
                    btnSend.setVisibility(View.GONE);
                } else {
                    btnSend.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Scroll events can still arrive while the activity is being torn down, after
                // mMessageHelper has been nulled in onDestroy.
                if (NXPSBChatActivity.this.isDestroyed()) {
                    return;
                }

                mScrollState = newState;
                // At the last row, the anchor is hidden and the distance counter resets, so the
                // two-screen threshold is measured from the bottom again.
                if (isLastVisible()) {
                    isScrollBottom = true;

                    btnAnchor.setVisibility(View.GONE);

                    scrollYDistance = 0;
                } else {
                    isScrollBottom = false;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Near the top, with fewer than 3 rows above the first visible one, the
                    // previous page is loaded. mIsMessageFetching blocks any jump to the end until
                    // mGetMessagesHandler clears it.
                    if (mLayoutManager.findFirstVisibleItemPosition() < 3) {
                        mIsMessageFetching = true;
                        isScrollBottom = false;
                        mMessageHelper.loadPreviousMessages(mGetMessagesHandler);
                    }

                    // Near the end the next page is loaded. With 20 items the threshold is 16, so
                    // a last visible position of 17 or more triggers it. With fewer than 5 items
                    // the threshold is 4, which no position in so short a list can pass.
                    if (mLayoutManager.findLastVisibleItemPosition() > (mChatAdapter.getItemCount() >= 5 ? mChatAdapter.getItemCount() - 4 : 4)) {
                        // Wrapped so that reaching mLastMessageId, or an empty page, marks the
                        // list as caught up before the shared handler inserts the messages.
                        mMessageHelper.loadNextMessages(new BaseChannel.GetMessagesHandler() {
                            @Override
                            public void onResult(List<BaseMessage> messages, SendBirdException e) {
                                if (e == null) {
                                    if (!messages.isEmpty()) {
                                        for (BaseMessage message : messages) {
                                            if (message.getMessageId() == mLastMessageId) {
                                                changeBaseTimeState(1);
                                                break;
                                            }
                                        }
                                    } else {
                                        changeBaseTimeState(1);
                                    }
                                }
                                mGetMessagesHandler.onResult(messages, e);
                            }
                        });
                        isScrollBottom = false;
                        mIsMessageFetching = true;
                    }
                    // With a height of 1000px, the anchor is hidden at idle unless the user is
                    // more than 2000px up from the bottom.
                    if (scrollYDistance > 0 || -scrollYDistance < recyclerView.getHeight() * 2) {
                        btnAnchor.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is negative when scrolling up, so the total goes negative as the user moves
                // away from the bottom.
                scrollYDistance += dy;
                if (isLastVisible()) {
                    unreadNewMessagesLayout.setVisibility(View.GONE);
                    btnAnchor.setVisibility(View.GONE);
                    isScrollBottom = true;
                } else {
                    isScrollBottom = false;
                }

                // chatRecyclerView 높이의 2배를 넘어선 경우에는 "하단으로" 버튼 표시
                if (-scrollYDistance > recyclerView.getHeight() * 2) {
                    // The anchor is not shown while the unread banner is visible; the banner
                    // already offers the jump to the bottom.
                    if (unreadNewMessagesLayout.getVisibility() == View.GONE) {
                        btnAnchor.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnAnchor.setVisibility(View.GONE);
                }
            }
        });

        /*
         * 채팅창 터치(클릭) 할 때 키보드 내리기
         */
        chatRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Touch-down position, kept between the DOWN and UP events to tell a tap from a drag.
            private float startX;
            private float startY;

            // A movement of up to 200px on each axis still counts as a tap.
            private int CLICK_ACTION_THRESHHOLD = 200;

            // True only when both the x and the y movement are within the threshold.
            private boolean isAClick(float startX, float endX, float startY, float endY) {
                float differenceX = Math.abs(startX - endX);
                float differenceY = Math.abs(startY - endY);
                return !(differenceX > CLICK_ACTION_THRESHHOLD || differenceY > CLICK_ACTION_THRESHHOLD);
            }

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, MotionEvent e) {

                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startX = e.getX();
                        startY = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endX = e.getX();
                        float endY = e.getY();
                        if (isAClick(startX, endX, startY, endY)) {
                            // 키보드 내리기
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                        }
                        break;
                }

                // Returning false never takes over the gesture, so the list still scrolls and its
                // items still get clicks.
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {

            }
        });

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NXPSBChatActivity.this, NXPSBChatSettingsActivity.class);
                intent.putExtra("EXTRA_CHANNEL_URL", mChannelUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The menu is disabled once the screen is started, so repeated taps cannot open it
                // twice; onActivityResult for OPEN_SETTINGS enables it again.
                startActivityForResult(intent, OPEN_SETTINGS);
                btnMenu.setEnabled(false);
                PlayLog playLog = new PlayLog(NXPSBChatActivity.this);
                playLog.SendA2SClickLog("SocialCRoom", "SocialCRoom_Menu", null);
            }
        });

        // Unread messages
        unreadNewMessagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unreadNewMessagesLayout.setVisibility(View.GONE);
                // In state 1 the newest messages are already loaded, so scrolling is enough;
                // otherwise the list is rebuilt from the current time.
                if (mBaseStampState == 1) {
                    moveScrollLastMessage();
                } else {
                    initChatTimeStamp(System.currentTimeMillis());
                }
            }
        });

        btnAnchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as the banner, but the anchor does not hide itself;
                // moveScrollLastMessage resets the distance, and the scroll listener hides it once
                // the bottom is reached.
                if (mBaseStampState == 1) {
                    moveScrollLastMessage();
                } else {
                    initChatTimeStamp(System.currentTimeMillis());
                }
            }
        });

        btnAttachPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayLog playLog = new PlayLog(NXPSBChatActivity.this);
                playLog.SendA2SClickLog("SocialCRoom", "SocialCRoom_AddImage", null);
                try {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(getString(R.string.sbfriend_chat_attach_image_take_picture));
                    list.add(getString(R.string.sbfriend_chat_attach_image_gallery_select));

                    NXPListAlertDialog mListAlertDialog = new NXPListAlertDialog(NXPSBChatActivity.this, list);
                    mListAlertDialog.setListener(new NXPListAlertDialog.NXPOnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // Entry 0 is the camera and entry 1 the gallery, in the order they
                            // were added above.
                            if (position == 0)
                            {
                                getCameraPermission();
                            }
                            else if (position == 1)
                            {
                                getGalleryPermission();
                            }
                        }
                    });
                    mListAlertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Thumbnail taps open the viewer, except for failed sends (see onFileMessageClicked).
        mChatAdapter.setFileThumbnailClickListener(new NXPSBChatAdapter.OnFileThumbnailClickListener() {
            @Override
            public void onItemThumbnailClick(FileMessage message) {
                onFileMessageClicked(message);
            }
        });


        mChatAdapter.setOnItemClickListener(new NXPSBChatAdapter.OnItemClickListener() {
            @Override
            public void onUserProfileItemClick(long nexonSn) {
                Intent intent = new Intent(NXPSBChatActivity.this, NXPFriendProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("friend_nexonsn", nexonSn);
                startActivityForResult(intent, PROFILE_OPEN);
            }

            @Override
            public void onFileMessageItemClick(FileMessage message) {
            }

            @Override
            public void onUserMessageItemClick(UserMessage message) {
            }
        });


        // Preparing a member variable for receive old messages
        mGetMessagesHandler = new NXPMessageHelper.GetMessagesHandler() {
            @Override
            public void onResult(List<BaseMessage> messages, SendBirdException e) {
                // Errors are shown, but the flag is still cleared and any messages delivered with
                // the error are still inserted.
                if (e != null) {
                    // Error.
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, e.getCode());
                }
                // Cleared before the empty check, so an empty page also ends the fetch and allows
                // later jumps to the end.
                mIsMessageFetching = false;
                if (messages == null || messages.isEmpty()) {
                    // Nothing to do.
                    return;
                }
                // The adapter applies the insert later; callers that must act after it use
                // setOnItemLoadCompleteListener.
                mChatAdapter.insert(messages);
            }
        };
    }

    /**
     * Opens the full-screen viewer with the sender's nickname and the file's remote URL; failed
     * sends are skipped.
     */
    private void onFileMessageClicked(FileMessage message) {
        // 전송 실패한 파일 메세지는 이미지 뷰어를 열지 않음
        if (!mChatAdapter.isFailedMessage(message)) {
            Intent intent = new Intent(this, NXPSBImageViewerActivity.class);
            intent.putExtra("sender", message.getSender().getNickname());
            intent.putExtra("imageUrl", message.getUrl());
            startActivity(intent);

        }
    }

    /**
     * On API 33 and above the system photo picker is used, which needs no storage permission. On
     * 23–32 read and write storage are requested together. Below 23, permissions are granted at
     * install, so the gallery opens directly.
     */
    private void getGalleryPermission(){
        int sdk_ver = Build.VERSION.SDK_INT;
        if(sdk_ver >= 33){
            openGalleryTiramisu();
        }else if (sdk_ver >= 23) {
            // The gallery opens only when both permissions are already held; otherwise the result
            // comes back in onRequestPermissionsResult under GALLERY_PERMISSIONS_REQUEST_CODE.
            if (!NXPSBChatActivity.hasPermissions(NXPSBChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(NXPSBChatActivity.this, permissions, GALLERY_PERMISSIONS_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(NXPSBChatActivity.this, permissions, GALLERY_PERMISSIONS_REQUEST_CODE);
                }
            } else {
                openGallery();
            }
        } else {
            openGallery();
        }
    }

    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/jpg", "image/png", "image/bmp"});
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * MediaStore.ACTION_PICK_IMAGES opens the system photo picker; the result comes back under the
     * same SELECT_PICTURE code as the older gallery.
     */
    private void openGalleryTiramisu() {
        Intent photoPickerIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/jpg", "image/png", "image/bmp"});
        startActivityForResult(photoPickerIntent, SELECT_PICTURE);
    }

    /**
     * True only if every listed permission is granted. A null context or null list also yields
     * true, as does an empty list.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * On API 33 and above only CAMERA is requested; on 23–32 storage read and write are requested
     * with it. Every path that already holds the permissions, or runs below 23, opens the camera
     * at once.
     */
    private void getCameraPermission(){
        int sdk_ver = Build.VERSION.SDK_INT;
        if(sdk_ver >= 33){
            if (!NXPSBChatActivity.hasPermissions(NXPSBChatActivity.this, Manifest.permission.CAMERA)) {
                String[] permissions = {Manifest.permission.CAMERA};
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(NXPSBChatActivity.this, permissions, CAMERA_PERMISSIONS_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(NXPSBChatActivity.this, permissions, CAMERA_PERMISSIONS_REQUEST_CODE);
                }
            } else {
                openCamera();
            }

        }else if (sdk_ver >= 23) {
            if (!NXPSBChatActivity.hasPermissions(NXPSBChatActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(NXPSBChatActivity.this, permissions, CAMERA_PERMISSIONS_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(NXPSBChatActivity.this, permissions, CAMERA_PERMISSIONS_REQUEST_CODE);
                }
            } else {
                openCamera();
            }

        } else {
            openCamera();
        }
    }

    /**
     * Only grantResults[0] decides, and it is CAMERA for camera requests and read storage for
     * gallery requests. On denial, a case where the system would still show its own prompt gets a
     * toast, and any other case gets a dialog that leads to the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // On API 33 and above, a false rationale after a denial means the system will not
                // prompt again, so the settings dialog is the remaining route.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        showCameraPermissionTiramisuDialog();
                    }else{
                        Toast.makeText(this, R.string.sbfriend_chat_camera_permission_tiramisu_message1, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Before API 33, all three rationales being true means the user can still be
                    // asked normally, so only a toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, R.string.sbfriend_chat_camera_permission_message1, Toast.LENGTH_SHORT).show();
                    } else {
                        showCameraPermissionDialog();
                    }
                }
            }
        } else if (requestCode == GALLERY_PERMISSIONS_REQUEST_CODE) {
            // The same single-result check as for the camera; a grant opens the pre-33 gallery,
            // since API 33+ never requests here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, R.string.sbfriend_chat_storage_permission_rejection_message, Toast.LENGTH_SHORT).show();
                } else {
                    showExternalStoragePermissionDialog();
                }
            }
        }
    }

    /**
     * Builds a two-part dialog: the title with one range colored and the message at 14dp. Its
     * positive button opens this package's details page in system settings.
     */
    private void showExternalStoragePermissionDialog(){
        Spannable sentenceTitle = new SpannableStringBuilder(getString(R.string.sbfriend_chat_storage_permission_message1));
        // Colors characters 39 to 47 of the title string; the fixed indices depend on the resource
        // text, and a string shorter than 48 characters makes setSpan throw.
        sentenceTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 39,48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable message = new SpannableStringBuilder(getString(R.string.sbfriend_chat_storage_permission_message2));
        // The span covers the whole message, so the 14dp size applies to all of it.
        message.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.sbfriend_chat_storage_permission_message2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        NXPAlertDialog dlg = new NXPAlertDialog(this);
        dlg.setSentenceTitle(sentenceTitle);
        dlg.setMessage(message);
        dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dlg.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dlg.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Same layout as the storage dialog but with two colored ranges, 38–44 and 49–52, of the
     * camera title resource.
     */
    private void showCameraPermissionDialog(){
        Spannable sentenceTitle = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_message1));
        sentenceTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 38,45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sentenceTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 49,53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable message = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_message2));
        message.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.sbfriend_chat_camera_permission_message2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        NXPAlertDialog dlg = new NXPAlertDialog(this);
        dlg.setSentenceTitle(sentenceTitle);
        dlg.setMessage(message);
        dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dlg.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dlg.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * The API 33+ variant, with one colored range, 38–42, from its own title resource.
     */
    private void showCameraPermissionTiramisuDialog(){
        Spannable sentenceTitle = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_tiramisu_message1));
        sentenceTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 38,43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable message = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_tiramisu_message2));
        message.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.sbfriend_chat_camera_permission_tiramisu_message2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        NXPAlertDialog dlg = new NXPAlertDialog(this);
        dlg.setSentenceTitle(sentenceTitle);
        dlg.setMessage(message);
        dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dlg.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dlg.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Inserts an empty MediaStore image row and has the camera write the photo there. The row's
     * URI is kept in imageUri so onActivityResult can send it, or delete it if the capture is
     * cancelled.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NXP Photo");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Shows the friend request dialog for the given user; confirming sends the typed message
     * through readySBFriend.
     */
    private void showAddSBFriendDialog(final long nexonSN, String nickname) {
        try {
            NXPSBFriendRequestDialog dialog = new NXPSBFriendRequestDialog(NXPSBChatActivity.this);
            dialog.setCancelable(true);
            dialog.setFriendInfo(nickname);
            dialog.setPositiveButton(new NXPSBFriendRequestDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String readyMessage) {
                    readySBFriend(nexonSN, readyMessage);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a friend request with its message. Error 18002 shows the alert and broadcasts a friend
     * list refresh. Error 18012 offers a jump to the friend management screen on menu 3. Success
     * logs the flow and shows the "request sent" bar for 2 seconds.
     */
    private void readySBFriend(final long nexonSN, String readyMessage) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("friend_nexonsn", nexonSN);
        params.put("ready_msg", readyMessage);

        showLoadingDialog();
        new NXRetrofitAPI<NXPAPIVoid>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request("/friend/v1/ready.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                    @Override
                    public void onError(int code, String value, NXPAPIVoid result, Exception e) {
                        dismissLoadingDialog();
                        if (code == 18002) {
                            showErrorAlertMessage(code, value, null, false);
                            NXPUtil.sendNXPBroadCast(NXPSBChatActivity.this, "com.callalin.nxplay.sbfriend.REFRESH");
                        } else if (code == 18012) {
                            // 수신자인 상대가 차단된 경우
                            try {
                                NXPAlertDialog alert = new NXPAlertDialog(NXPSBChatActivity.this);
                                alert.setSentenceTitle(getString(R.string.sbchat_user_blocked_alert_title));
                                alert.setMessage(getString(R.string.sbchat_user_blocked_alert_desc));
                                alert.setPositiveButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        alert.dismiss();
                                        // move to BlackList
                                        Intent blockIntent = new Intent(NXPSBChatActivity.this, NXPSBFriendManageActivity.class);
                                        blockIntent.putExtra("selectedMenu", 3);
                                        blockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(blockIntent);
                                    }
                                });
                                alert.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        alert.dismiss();
                                    }
                                });
                                alert.show();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        } else {
                            showErrorAlertMessage(code, value, null, false);
                        }
                    }

                    @Override
                    public void onComplete(NXPAPIVoid result) {
                        dismissLoadingDialog();
                        //메세지창을 통한 친구 요청
                        NXPUtil.sendNxFriendFlowLog(NXPSBChatActivity.this, "친구 요청", nexonSN, false);
                        friendRequestSentToastLayout.setVisibility(View.VISIBLE);

                        // 2초 동안 내용 보여주고 없앰
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                friendRequestSentToastLayout.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * Handles settings, profile, camera and gallery results. All of it runs inside one try, so any
     * exception, such as a bad number in parseLong, is only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == OPEN_SETTINGS) {
                // Re-enables the menu that was disabled when settings was opened, whatever the
                // result.
                btnMenu.setEnabled(true);
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.hasExtra("EXTRA_NEW_CHANNEL_URL")) {
                            // The new chat screen takes over the Sendbird connection, so this
                            // screen must not disconnect when it is destroyed.
                            mIsMustDisconnect = false;
                            String channelUrl = data.getStringExtra("EXTRA_NEW_CHANNEL_URL");
                            // Opens the new channel with disconnect set to false, so that screen
                            // does not log out on its own destroy either.
                            startActivityForResult(NXPSBChatActivity.createIntent(NXPSBChatActivity.this, channelUrl, false, false), 400);
                        } else if (data.hasExtra("nexonSN") && data.hasExtra("nickName")) {
                            final String nexonSN = data.getStringExtra("nexonSN");
                            String nickName = data.getStringExtra("nickName");
                            // The settings screen returns the id as a string; it is parsed to a
                            // long for the friend request.
                            showAddSBFriendDialog(Long.parseLong(nexonSN), nickName);
                        }
                    }
                    else
                    {
                        //결과 데이터 없이 돌아오면 채팅방을 닫는다
                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else if (resultCode == 110) {
                    // Result code 110 from settings opens the friend management screen on menu 3.
                    Intent blockIntent = new Intent(this, NXPSBFriendManageActivity.class);
                    blockIntent.putExtra("selectedMenu", 3);
                    startActivity(blockIntent);
                } else if (mChannel != null) {
                    // Any other result re-reads push state, block state and the title from the
                    // current channel object.
                    setPushAlarmIcon(mChannel.isPushEnabled());
                    checkBlockedUser(mChannel.getMembers());
                    checkGroupChatUserEmptyOrNot(mChannel);
                }
            } else if (requestCode == PROFILE_OPEN) {
                if (resultCode == RESULT_OK) {
                    // mChannel is dereferenced here without a null check; inside the try a null
                    // channel ends in the catch.
                    checkBlockedUser(mChannel.getMembers());
                }
            } else if (requestCode == REQUEST_CAMERA || requestCode == SELECT_PICTURE) {
                if (resultCode == RESULT_OK) {
                    Uri imgUri = null;
                    if (requestCode == REQUEST_CAMERA) {
                        // For the camera, the photo is in the MediaStore row created by
                        // openCamera, not in the returned data.
                        imgUri = imageUri;
                    } else if (requestCode == SELECT_PICTURE) {
                        // A gallery result without data has nothing to send and returns before any
                        // cleanup.
                        if (data == null) {
                            return;
                        }
                        imgUri = data.getData();
                    }

                    sendFileWithThumbnail(imgUri);

                    // After the send starts, the camera file's path is queued for deletion and
                    // imageUri is cleared, so a later gallery pick is not mistaken for a camera
                    // photo.
                    Uri tempUri = imageUri;
                    if(tempUri != null) {
                        String filePath = getRealPathFromURI(tempUri);
                        imageUri = null;
                        mArrDeleteSentFile.add(filePath);
                    }
                } else if (requestCode == REQUEST_CAMERA && imageUri != null) {
                    // A cancelled capture leaves an empty MediaStore row, which is deleted here.
                    getContentResolver().delete(imageUri, null, null);
                    imageUri = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file by path and, when deletion succeeds, broadcasts a media scan for it so the
     * gallery drops the entry. Empty or null paths are ignored, and errors are only printed.
     */
    private void deleteSendImageFile(String key){
        if(TextUtils.isEmpty(key)) return;

        try {
            File sendFile = new File(key);
            if (NXPSBFileUtils.deleteFile(sendFile)) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sendFile)));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the MediaStore DATA column for a content URI. Returns null when the query fails; an
     * empty cursor makes getString throw, which also ends in null.
     */
    private String getRealPathFromURI(Uri argContentUri) {
        String retVal = null;
        try {

            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(argContentUri, proj, null, null, null);
            int column_index = 0;
            if(cursor.moveToFirst()) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }
            retVal = cursor.getString(column_index);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }


    /**
     * Maps only the three rotation tags to degrees; normal, flipped, transposed and unknown
     * orientations all give 0.
     */
    public int exifOrientationToDegrees(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Returns a new rotated bitmap and recycles the source, so callers must use the return value.
     * With 0 degrees, a null source, or an OutOfMemoryError, the source is returned unrotated and
     * still usable.
     */
    public Bitmap rotate(Bitmap argSource, int degrees) {
        if (degrees == 0 || argSource == null) {
            return argSource;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            Bitmap converted = Bitmap.createBitmap(argSource, 0, 0, argSource.getWidth(), argSource.getHeight(), matrix, false);
            argSource.recycle();
            return converted;
        } catch (OutOfMemoryError e) {
            return argSource;
        }
    }

    /**
     * Sends one image from a URI as a file message. Files over 10MB are refused, files over 5MB
     * are downscaled and re-encoded, and a 600px-wide thumbnail is requested with the aspect
     * ratio. A pending message is shown at once; onSent either replaces it and deletes this send's
     * temp files, or marks it failed and offers a resend.
     */
    private void sendFileWithThumbnail(Uri uri){
        if(mChannel == null){
            Toast.makeText(this, R.string.sbchat_channel_send_message_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        // Sending while anchored at an old base first reloads from the current time, so the new
        // message appears in a list that ends at the newest messages.
        if(mBaseStampState != 1) {
            initChatTimeStamp(System.currentTimeMillis());
        }

        // The info table supplies "path", "mime", "size" and optionally "isMustDelete"; without a
        // local path nothing is sent.
        Hashtable<String , Object> info = NXPSBFileUtils.getFileInfo(this, uri);
        if (info == null) {
            NXPLog.info("Extracting file information failed.");
            return;
        }

        String path = (String)info.get("path");
        if(TextUtils.isEmpty(path)){
            NXPLog.info("File must be located in local storage.");
            return;
        }

        try {
            File file = new File(path);
            // The file name is the current time in milliseconds, not the source file's name.
            String fileName = String.valueOf(System.currentTimeMillis());
            String mime = (String)info.get("mime");
            int size = (Integer)info.get("size");
            final ArrayList<String> sendFiles = new ArrayList<>();
            // A camera photo is queued for deletion after a successful send; the same path is also
            // queued in onActivityResult in case the send fails.
            if (uri != null && uri.equals(imageUri)) {
                sendFiles.add(getRealPathFromURI(uri));
            }

            //임시 파일이면 삭제 목록에 추가
            if(info.containsKey("isMustDelete") && (Boolean) info.get("isMustDelete")){
                mArrDeleteSentFile.add(path);
                sendFiles.add(path);
            }

            // 10MB 를 넘는 파일은 전송하지 않음
            long fileSize = file.length();
            // 1024 * 1024 * 10 = 10,485,760 bytes; a file of exactly that size is still sent.
            final long limit = 1024 * 1024 * 10;// 10MB
            if (fileSize > limit) {
                showErrorAlertMessage(0, getString(R.string.sbchat_upload_warning_msg_big_image), "", false);
                return;
            }

            // The EXIF orientation is read from the original path, before any re-encode, because
            // the JPEG written below would not carry it.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int orientationDegree = exifOrientationToDegrees(orientation);

            Bitmap bmpResize = null;
            // Files over 5,242,880 bytes are decoded, possibly subsampled, rotated upright and
            // re-encoded; smaller files are sent as they are.
            if(fileSize > 1024 * 1024 * 5){ //5MB
                // image resize
                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                // First decode reads only the bounds into outWidth and outHeight, without
                // allocating pixels.
                bmpFactoryOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bmpFactoryOptions);

                if ((bmpFactoryOptions.outHeight * bmpFactoryOptions.outWidth) >= 3686400) {
                    // inSampleSize is a power of two chosen so the longer side lands near 1920px.
                    // For 4000x3000, log(1920/4000)/log(0.5) ≈ 1.06 rounds to 1, giving 2; for
                    // 6000x4000 it is ≈ 1.64, rounding to 2 and giving 4. Images below the pixel
                    // threshold keep the default and decode at full size.
                    bmpFactoryOptions.inSampleSize = (int) Math.pow(2.0, (int) Math.round(Math.log(1920.0 / Math.max(bmpFactoryOptions.outHeight, bmpFactoryOptions.outWidth)) / Math.log(0.5)));
                }

                bmpFactoryOptions.inJustDecodeBounds = false;
                // A failed decode gives null here, and the original file is then sent unchanged.
                bmpResize = BitmapFactory.decodeFile(path, bmpFactoryOptions);

                if (orientationDegree != 0) {
                    bmpResize = rotate(bmpResize, orientationDegree);
                    // 이미 회전시킨 이미지이므로 비율 계산 시 회전 없음으로 처리
                    orientationDegree = 0;
                }
            }

            if(bmpResize != null) {
                // The temp file keeps the source's extension even though its content is always
                // JPEG; a path without a "." makes substring throw, which the outer catch absorbs.
                String suffix = path.substring(path.lastIndexOf("."));
                String prefix = String.valueOf(System.currentTimeMillis());
                file = File.createTempFile(prefix, suffix, getCacheDir());
                try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    // Quality 100 keeps detail; the size drop comes from the subsampling above,
                    // not from compression.
                    bmpResize.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                mime = "image/jpeg";
                size = (int) file.length();
                String tempPicFilePath = file.getAbsolutePath();
                mArrDeleteSentFile.add(tempPicFilePath);
                sendFiles.add(tempPicFilePath);
                // The pending message is linked to the temp file's path, so a resend after a
                // failure re-reads this resized copy.
                uri = Uri.parse(tempPicFilePath);
            }
            if(bmpResize != null) {
                bmpResize.recycle();
            }

            // Bounds-only decode of the file actually being sent, either the original or the
            // resized copy.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            float aspectRatio;
            // A 90° or 270° tag means the stored pixels are sideways, so width and height swap. A
            // raw 4000x3000 with a 90° tag gives 4000/3000 ≈ 1.33 and a 600x800 thumbnail; without
            // rotation it is 3000/4000 = 0.75 and 600x450.
            if (orientationDegree == 90 || orientationDegree == 270) {
                aspectRatio = options.outWidth / (float) options.outHeight;
            } else {
                aspectRatio = options.outHeight / (float) options.outWidth;
            }

            List<FileMessage.ThumbnailSize> thumbnailSizes = new ArrayList<>();
            // One thumbnail, 600px wide, with the height derived from the same ratio.
            thumbnailSizes.add(new FileMessage.ThumbnailSize(600, (int) (600.0f * aspectRatio)));


            BaseChannel.SendFileMessageWithProgressHandler progressHandler = new BaseChannel.SendFileMessageWithProgressHandler() {
                @Override
                public void onProgress(int bytesSent, int totalBytesSent, int totalBytesToSend) {
                }

                @Override
                public void onSent(FileMessage respFileMessage, SendBirdException e) {
                    // The send can finish after the user has left; nothing is touched on a
                    // destroyed activity.
                    if (NXPSBChatActivity.this.isDestroyed()) {
                        return;
                    }

                    if (e != null) {
                        NXPLog.info(e.getCode() + ":" + e.getMessage());
                        NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, e.getCode());
                        //실패 메세지 HOLD
                        mChatAdapter.setFileItemResendClickListener(new NXPSBChatAdapter.OnFileItemResendClickListener() {
                            @Override
                            public void onItemResendClick(final FileMessage message) {
                                final NXPAlertDialog alert = new NXPAlertDialog(NXPSBChatActivity.this);
                                alert.setTitle(R.string.sbfriend_chat_resend_alert_title);
                                alert.setMessage(getString(R.string.sbfriend_chat_resend_alert_message));
                                alert.setPositiveButton(getResources().getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Resends from the local URI recorded by
                                        // addTempFileMessageInfo, then drops the failed row; the
                                        // resend adds its own pending row.
                                        Uri fileUri = mChatAdapter.getTempFileMessageUri(message);
                                        sendFileWithThumbnail(fileUri);
                                        mChatAdapter.removeFailedMessage(message);
                                        alert.dismiss();
                                    }
                                });
                                alert.setNegativeButton(getResources().getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mChatAdapter.removeFailedMessage(message);
                                        alert.dismiss();
                                    }
                                });
                                alert.show();
                            }
                        });

                        // Without a message object there is no row to mark failed; the error has
                        // already been shown.
                        if (respFileMessage == null) {
                            return;
                        }

                        mChatAdapter.markMessageFailed(respFileMessage);
                        return;
                    }

                    // The adapter matches the confirmed message against the pending one inserted
                    // when the send started.
                    List<BaseMessage> arrayList = new ArrayList<>();
                    arrayList.add(respFileMessage);
                    mChatAdapter.insert(arrayList);
                    // Keeps the helper's paging state in step with the message just sent, so later
                    // page loads account for it.
                    mMessageHelper.refreshNextStamp(respFileMessage.getCreatedAt());
                    mMessageHelper.appendMessage(respFileMessage);


                    // File sends leave their files queued after a failure. A successful send
                    // deletes only its own files; files of failed sends are deleted in onDestroy.
                    mChatAdapter.markAllMessagesAsRead();

                    //이미지 전송 완료 후 캐시 이미지 파일 삭제
                    for(String sentTempPicFilePath : sendFiles){
                        deleteSendImageFile(sentTempPicFilePath);
                        mArrDeleteSentFile.remove(sentTempPicFilePath);
                    }

                    moveScrollLastMessage();
                }

            };

            // Set before the pending row is inserted, so incoming messages during the upload also
            // follow the list to its end.
            isScrollBottom = true;
            // The aspect ratio goes in as the message's data string, as float text such as "0.75",
            // alongside the thumbnail request.
            FileMessage tempMessage = mChannel.sendFileMessage(file, fileName, mime, size, String.valueOf(aspectRatio), null, thumbnailSizes, progressHandler);

            // Keyed by the progress handler, with the pending message the SDK returned as the
            // value.
            mFileProgressHandlerMap.put(progressHandler, tempMessage);

            // Add the temp message to the adapter, and refresh the list.
            mChatAdapter.addTempFileMessageInfo(tempMessage, uri);
            List<BaseMessage> arrayList = new ArrayList<>();
            arrayList.add(tempMessage);
            // Installed before the insert, so the completion listener scrolls once the pending row
            // has actually landed.
            scrollLastOnceInserted();
            mChatAdapter.insert(arrayList);
            moveScrollLastMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For screens opened from a push or a profile, the total unread count is refreshed and
     * broadcast before leaving. The handlers that onResume added under these two ids are removed
     * here, so events are only handled while the screen is in front.
     */
    @Override
    protected void onPause() {
        if(mIsFromPushOrProfile) {
            SendBird.getTotalUnreadMessageCount(new GroupChannel.GroupChannelTotalUnreadMessageCountHandler() {
                @Override
                public void onResult(int i, SendBirdException e) {
                    if (e != null) {
                        e.printStackTrace();
                        NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, e.getCode());
                        return;
                    }

                    // The stored count is written only on success; an error leaves the previous
                    // value.
                    pref.setSendbirdUnreadMessageCount(i);
                    NXPUtil.sendNXPBroadCast(NXPSBChatActivity.this, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
                }
            });
        }

        NXPSBFriendConnectionManager.removeConnectionManagementHandler("CONNECTION_HANDLER_GROUP_CHAT");
        SendBird.removeChannelHandler("CHANNEL_HANDLER_GROUP_CHANNEL_CHAT");

        super.onPause();
    }

    /**
     * Shows the channel cached in the local DB, with its title, first page, block bar and alarm
     * icon, before any network call. mChannel stays null, so sending is refused and
     * fetchInitialMessages stops after the previous page until the live channel loads.
     */
    private void initOfflineChat(){
        final GroupChannel mOfflineChannnel = NXPSBChatListDBUtils.querySBChatChannel(NXPApplication.mInstance.getApplicationContext(), mChannelUrl);
        if(mOfflineChannnel == null){
            //offline channel 정보 없음
            return;
        }

        mChatAdapter.setChannel(mOfflineChannnel);

        updateChatTitle(mOfflineChannnel);

        // No last-read marker for the cached view; createMessageCollection sets the real value
        // later.
        mMyLastRead = 0;

        fetchInitialMessages();

        checkBlockedUser(mOfflineChannnel.getMembers());

        setPushAlarmIcon(mOfflineChannnel.isPushEnabled());
        checkGroupChatUserEmptyOrNot(mOfflineChannnel);
    }

    private void connectOrRefresh() {
        // Only memberships whose pref.getMemberATLVersion() is 0 or 2 connect or refresh; any
        // other value leaves the screen with only the offline data.
        if (pref.getMemberATLVersion() == 2 || pref.getMemberATLVersion() == 0) {
            // A closed connection logs in first, and a successful login refreshes the channel.
            if (SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED) {
                NXPSBFriendConnectionManager.login(pref.getNexonSN(), pref.getSendbirdAccessToken(), new SendBird.ConnectHandler() {
                    @Override
                    public void onConnected(User user, SendBirdException e) {
                        if (e != null) {
                            NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, e.getCode());
                            return;
                        }
                        clearNotificationMessage();
                        refresh();
                    }
                });
            }
            // The connection handler is added on every call, under the same id removed in onPause;
            // every successful connect or reconnect it reports also clears the notification and
            // refreshes.
            NXPSBFriendConnectionManager.addConnectionManagementHandler("CONNECTION_HANDLER_GROUP_CHAT", pref.getNexonSN(), pref.getSendbirdAccessToken(), new NXPSBFriendConnectionManager.ConnectionManagementHandler() {
                @Override
                public void onConnected(boolean reconnect, SendBirdException e) {
                    if (e != null) {
                        NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, e.getCode());
                        return;
                    }
                    clearNotificationMessage();
                    refresh();
                }
            });
        }
    }

    /**
     * Connects or refreshes, marks the screen as resumed for the network callback, and adds the
     * channel handler under the id that onPause removes.
     */
    @Override
    public void onResume() {
        super.onResume();

        connectOrRefresh();
        mIsOnResume = true;

        SendBird.addChannelHandler("CHANNEL_HANDLER_GROUP_CHANNEL_CHAT", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage) {
                // Add new message to view
                if (!baseChannel.getUrl().equals(mChannelUrl)) {
                    return;
                }

                // isUnreadMessageLayoutVisible is true when the last item is not on screen. In
                // that case the banner is shown instead of jumping the list, unless the list is
                // heading for its end (isScrollBottom: a scroll there is asked for, not yet laid out).
                if (!isScrollBottom && isUnreadMessageLayoutVisible() && isScrollPossible()) {
                    unreadNewMessagesLayout.setVisibility(View.VISIBLE);
                    btnAnchor.setVisibility(View.GONE);
                }

                // Tracked even when the message is not inserted, so a later next-page load that
                // reaches it switches the list to state 1.
                mLastMessageId = baseMessage.getMessageId();

                // base time stamp 가 최신 기준(1)이면 바로 추가하고, 아니면 스크롤이 최하단이 아닐 때
                // 새 메세지 수신 문구 표시
                if (mBaseStampState == 1) {
                    // In state 1 the message is added at once; if the list is at or heading to its
                    // bottom, the scroll follows once the insert lands.
                    mMessageHelper.refreshNextStamp(baseMessage.getCreatedAt());
                    if (isScrollBottom || isLastVisible()) scrollLastOnceInserted();
                    mChatAdapter.insert(Collections.singletonList(baseMessage));
                } else if (isUnreadMessageLayoutVisible() && isScrollPossible()) {
                    unreadNewMessagesLayout.setVisibility(View.VISIBLE);
                }

                // Read status and the helper's copy are updated for every message of this channel,
                // inserted or not.
                mChatAdapter.markAllMessagesAsRead();
                mMessageHelper.appendMessage(baseMessage);

                // Admin messages may follow member changes, so the title and member count are
                // redrawn from the updated channel.
                if (baseMessage instanceof AdminMessage) {
                    // 관리자 메세지 수신 시 참여자 정보 갱신
                    checkGroupChatUserEmptyOrNot((GroupChannel) baseChannel);
                    updateChatTitle();
                }

            }

            @Override
            public void onMessageDeleted(BaseChannel baseChannel, long msgId) {
                // Called when a message is deleted.
                if (!baseChannel.getUrl().equals(mChannelUrl)) {
                    return;
                }

            }

            @Override
            public void onMessageUpdated(BaseChannel baseChannel, BaseMessage message) {
                // Called when a message is updated.
                if (!baseChannel.getUrl().equals(mChannelUrl)) {
                    return;
                }

            }

            @Override
            public void onReadReceiptUpdated(GroupChannel groupChannel) {
                //각각의 message를 새로고침해서 읽음 처리를 함
                if (!groupChannel.getUrl().equals(mChannelUrl)) {
                    return;
                }
                // Read receipts can change any row's unread count, so the whole list is rebound.
                mChatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUserJoined(GroupChannel channel, User user) {
                super.onUserJoined(channel, user);
            }

            @Override
            public void onUserLeft(GroupChannel channel, User user) {
                super.onUserLeft(channel, user);

                if (!channel.getUrl().equals(mChannelUrl)) {
                    return;
                }

                final String nexonSN = pref.getNexonSN();
                // Only this user's own departure closes the screen, after deleting the channel's
                // local chat and chat list rows; other members leaving only produce the admin
                // message handled above.
                if (!TextUtils.isEmpty(nexonSN) && nexonSN.equals(user.getUserId())) {
                    //내가 나가는 경우에는 채널 activity도 나가야하니 finish 한다.
                    NXPSBChatDBUtils.deleteSBChat(NXPApplication.mInstance.getApplicationContext(), channel.getUrl());
                    NXPSBChatListDBUtils.deleteSBChatList(NXPApplication.mInstance.getApplicationContext(), channel.getUrl());

                    NXPFinish();
                }
            }

            @Override
            public void onChannelHidden(GroupChannel groupChannel) {
                super.onChannelHidden(groupChannel);
                if (!groupChannel.getUrl().equals(mChannelUrl)) {
                    return;
                }
                //DM 인 경우에만 hidden 처리
                if ("DM".equals(groupChannel.getCustomType())) {
                    // Hiding a DM deletes the locally stored messages up to the channel's message
                    // offset timestamp, then closes the screen; hiding other channel types is
                    // ignored.
                    NXPSBChatDBUtils.deleteSBChat(NXPApplication.mInstance.getApplicationContext(), groupChannel.getUrl(), groupChannel.getMessageOffsetTimestamp());

                    NXPFinish();
                }
            }
        });
    }

    /**
     * Loads the live channel by URL and makes it the screen's channel. It removes locally stored
     * messages hidden by the offset, sets the last-read marker, points the helper at the channel
     * and loads the first pages. Errors are shown with the extra true flag.
     */
    private void createMessageCollection(String argChannelUrl){
        GroupChannel.getChannel(argChannelUrl, new GroupChannel.GroupChannelGetHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                // The SDK result can arrive after the user has left; a destroyed screen ignores
                // it.
                if (isDestroyed()) {
                    return;
                }

                if (e != null) {
                    // Error.
                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, e.getCode(), true);
                    return;
                }

                // mChannel is only set here, which also stops the network callback from
                // reconnecting and lets sends through.
                mChatAdapter.setChannel(groupChannel);
                mChannel = groupChannel;

                deleteHidenMessage();

                updateChatTitle();

                // Uses the later of the server's last-read time and the newest message timestamp
                // stored in the local DB; with a server 1000 and DB 1500, the marker is 1500.
                mMyLastRead = mChannel.getMyLastRead();
                //DB에 저장된 최신 메세지 시간이 더 크면 그 값을 사용
                long dbLastReadTS = NXPSBChatDBUtils.getMaxMessageTS(NXPApplication.mInstance.getApplicationContext(), mChannelUrl);
                if(mMyLastRead < dbLastReadTS){
                    mMyLastRead = dbLastReadTS;
                }

                mChatAdapter.setLastSeenMessageCreatedAt(mMyLastRead);
                mMessageHelper.setChannel(mChannel);

                // A channel without messages leaves mLastMessageId at its previous value, 0 on a
                // first load.
                if(mChannel.getLastMessage() != null){
                    mLastMessageId = mChannel.getLastMessage().getMessageId();
                }

                // Loads again even though initOfflineChat may have loaded a page; the helper now
                // has the live channel.
                fetchInitialMessages();

                checkBlockedUser(mChannel.getMembers());

                setPushAlarmIcon(mChannel.isPushEnabled());
                checkGroupChatUserEmptyOrNot(mChannel);
            }
        });

    }

    /**
     * Deletes local chat rows for this channel using the channel's message offset timestamp. It is
     * only called after mChannel is set.
     */
    private void deleteHidenMessage(){
        long mHiddenChatOffset = mChannel.getMessageOffsetTimestamp();
        NXPSBChatDBUtils.deleteSBChat(NXPApplication.mInstance.getApplicationContext(), mChannel.getUrl(), mHiddenChatOffset);
    }

    /**
     * Previous messages are loaded first, then next messages from the same base, once the previous
     * ones are in the list. The second load runs only once a channel is set and the helper still
     * exists, i.e. the activity has not been destroyed.
     */
    private void fetchInitialMessages() {
        // Any exception thrown while the first request is started is printed, not rethrown.
        try {
            if (mMessageHelper == null) {
                return;
            }

            // The previous page is inserted through the shared handler first; the next page is
            // asked only after that insert lands, as set up at the end of this callback.
            mMessageHelper.loadPreviousMessages(new BaseChannel.GetMessagesHandler() {
                @Override
                public void onResult(final List<BaseMessage> prevMessages, SendBirdException prevMsgException) {
                    // mGetMessagesHandler prints and shows an error itself.
                    mGetMessagesHandler.onResult(prevMessages, prevMsgException);

                    // Offline loads stop here, since mChannel is only set by
                    // createMessageCollection.
                    if (mChannel == null) {
                        // Cannot proceed without a channel.
                        return;
                    }

                    if (mMessageHelper == null)
                        return;

                    // Handles the page after the base: marks state 1 when it contains the newest
                    // id or is empty, inserts it, marks messages read, and positions the list once
                    // the insert lands.
                    NXPMessageHelper.GetMessagesHandler onNextMessages = new NXPMessageHelper.GetMessagesHandler() {
                        @Override
                        public void onResult(final List<BaseMessage> nextMessages, SendBirdException nextMsgException) {
                            // A late result after the screen is destroyed is dropped before any
                            // view or adapter work.
                            if (isDestroyed()) {
                                return;
                            }

                            // On an error the state is left unchanged, and the error handling
                            // follows below.
                            if (nextMsgException == null) {
                                if (!nextMessages.isEmpty()) {
                                    for (BaseMessage message : nextMessages) {
                                        if (message.getMessageId() == mLastMessageId) {
                                            changeBaseTimeState(1);
                                            break;
                                        }
                                    }
                                } else {
                                    changeBaseTimeState(1);
                                }
                            }

                            // A non-empty next page positions the list only after its insert has
                            // landed, so the last-seen lookup sees these rows.
                            if (nextMessages != null && !nextMessages.isEmpty()) {
                                mChatAdapter.setOnItemLoadCompleteListener(new NXPSBChatAdapter.OnItemLoadCompleteListener() {
                                    @Override
                                    public void onLoadComplete() {
                                        mChatAdapter.setOnItemLoadCompleteListener(null);
                                        if (isScrollPossible()) {
                                            int yDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37f, getResources().getDisplayMetrics());
                                            // Presets the scroll counter as if the user were about
                                            // 37dp per message above the bottom; with 5 messages
                                            // at density 3 that is -5*111-1 = -556px.
                                            scrollYDistance = -1 * nextMessages.size() * yDistance - 1;
                                            moveToLastSeenMessage();
                                        } else {
                                            // When everything fits on screen there is nothing to
                                            // jump to, so only the marker is cleared.
                                            mChatAdapter.setLastSeenMessageCreatedAt(0);
                                        }
                                    }
                                });
                            }

                            if (nextMsgException != null) {
                                nextMsgException.printStackTrace();
                                // For code 400108 the channel's local chat list and chat rows are
                                // deleted, and the error is shown with the extra true flag.
                                if (nextMsgException.getCode() == 400108) {
                                    NXPSBChatListDBUtils.deleteSBChatList(NXPSBChatActivity.this, mChannelUrl);
                                    NXPSBChatDBUtils.deleteSBChat(NXPSBChatActivity.this, mChannelUrl);

                                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, nextMsgException.getCode(), true);
                                } else {
                                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, nextMsgException.getCode());
                                }
                            }

                            // The shared handler clears the fetching flag and queues the insert;
                            // the load-complete listener set above then fires.
                            mGetMessagesHandler.onResult(nextMessages, nextMsgException);
                            mChatAdapter.markAllMessagesAsRead();

                            // An empty page has no insert to wait for, so positioning runs here at
                            // once.
                            if (nextMessages == null || nextMessages.isEmpty()) {
                                if (isScrollPossible()) {
                                    int yDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37f, getResources().getDisplayMetrics());
                                    // A null page leaves the counter at -1, just below zero, so
                                    // the anchor logic treats the list as slightly scrolled up.
                                    if (nextMessages == null) {
                                        scrollYDistance = -1;
                                    } else {
                                        scrollYDistance = -1 * nextMessages.size() * yDistance - 1;
                                    }

                                    moveToLastSeenMessage();
                                } else {
                                    mChatAdapter.setLastSeenMessageCreatedAt(0);
                                }
                            }
                        }
                    };
                    // The next page is asked once the previous page's insert has filled the list,
                    // so the scroll that follows the next page reads the list as it shows.
                    if (prevMessages == null || prevMessages.isEmpty()) {
                        // With no previous page there is no insert to wait for, so the next page
                        // is asked at once.
                        mMessageHelper.loadNextMessages(onNextMessages);
                    } else {
                        // The listener removes itself first, so only the first load-complete event
                        // starts the next page; the helper is checked again because the screen may
                        // have been destroyed meanwhile.
                        mChatAdapter.setOnItemLoadCompleteListener(() -> {
                            mChatAdapter.setOnItemLoadCompleteListener(null);
                            if (mMessageHelper != null) mMessageHelper.loadNextMessages(onNextMessages);
                        });
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private void updateChatTitle(){
        updateChatTitle(mChannel);
    }

    /**
     * A null channel shows the "nobody in chat room" title. For DMs the member count is hidden;
     * for group channels it is shown as " (n)", such as " (4)", when the count is above 0.
     */
    private void updateChatTitle(GroupChannel groupChannel){
        String showTitle;

        if(groupChannel != null){
            showTitle = NXPSBTextUtils.getGroupChannelTitle(groupChannel, pref.getNexonSN());
            // getCustomType is compared directly, so a channel without a custom type throws here.
            if(groupChannel.getCustomType().equals("DM")){
                txtParticipantCount.setVisibility(View.GONE);
            }else{
                if(groupChannel.getMemberCount() > 0) {
                    txtParticipantCount.setVisibility(View.VISIBLE);
                    txtParticipantCount.setText(" ("+groupChannel.getMemberCount()+")");
                }else{
                    txtParticipantCount.setVisibility(View.GONE);
                }
            }
        }else{
            showTitle = getString(R.string.sbfriend_chat_nobody_in_chatroom_title);
        }
        txtChatTitle.setText(showTitle);
    }

    /**
     * With no live channel yet, loads it through createMessageCollection. Otherwise it refreshes
     * the channel and compares the last real list item with the channel's last message. A match
     * loads the next page; a mismatch either reloads from now, when the list fits on screen, or
     * shows the banner and sets state 0.
     */
    private void refresh() {
        if (mMessageHelper == null) {
            return;
        }

        if (mChannel != null) {
            mChannel.refresh(new GroupChannel.GroupChannelRefreshHandler() {
                @Override
                public void onResult(SendBirdException e) {
                    if (e != null) {
                        e.printStackTrace();
                        NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, e.getCode());
                        return;
                    }

                    updateChatTitle();
                    checkGroupChatUserEmptyOrNot(mChannel);

                    // The helper may have been nulled in onDestroy while the refresh was in
                    // flight.
                    if (mMessageHelper != null)
                        mMessageHelper.setChannel(mChannel);

                    if (mChannel.getLastMessage() != null) {

                        long lastMessageId = 0;
                        // Walks back from the end to the newest item with a non-zero id that is
                        // not an admin message; if none is found, the id stays 0.
                        for(int i = mChatAdapter.getItemCount() - 1; i >= 0; --i){
                            if((mChatAdapter.getItemId(i) != 0) && !(mChatAdapter.mMessageList.get(i) instanceof AdminMessage) ){
                                lastMessageId = mChatAdapter.getItemId(i);
                                break;
                            }
                        }

                        // The newest message is already listed, so only messages after it, if any,
                        // are fetched.
                        if (lastMessageId == mChannel.getLastMessage().getMessageId()) {
                            if (mMessageHelper != null) {
                                mMessageHelper.loadNextMessages(mGetMessagesHandler);
                            }
                        } else {
                            // A short list that fits on screen is simply reloaded from now, with
                            // no banner to show.
                            if (!isScrollPossible()) {
                                mLastMessageId = 0;
                                unreadNewMessagesLayout.setVisibility(View.GONE);
                                initChatTimeStamp(System.currentTimeMillis());
                            } else {
                                // A scrollable list keeps its position; state 0 routes later
                                // incoming messages to the banner, and mLastMessageId marks the
                                // message that ends the catch-up.
                                mBaseStampState = 0;
                                mLastMessageId = mChannel.getLastMessage().getMessageId();
                                unreadNewMessagesLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // With no last message, only a list that fits on screen is reloaded; a
                        // scrollable list is left as it is.
                        if (!isScrollPossible()) {
                            mLastMessageId = 0;
                            unreadNewMessagesLayout.setVisibility(View.GONE);
                            initChatTimeStamp(System.currentTimeMillis());
                        }
                    }
                }
            });
        } else {
            // First resume, or the channel never loaded: the channel is fetched and the first
            // pages are loaded from there.
            createMessageCollection(mChannelUrl);
        }
    }

    /**
     * Sends trimmed text, shows the SDK's pending message at once and scrolls to it. The confirmed
     * message is inserted on success; a failure marks the row and installs a resend prompt. With
     * no channel, a toast is shown instead.
     */
    private void sendUserMessage(String text) {
        if (mChannel == null) {
            Toast.makeText(this, R.string.sbchat_channel_send_message_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        // As with files, a list anchored at an old base is rebuilt from now before the message is
        // added.
        if(mBaseStampState != 1) {
            initChatTimeStamp(System.currentTimeMillis());
        }

        UserMessage tempUserMessage = mChannel.sendUserMessage(text.trim(), new BaseChannel.SendUserMessageHandler() {
            @Override
            public void onSent(UserMessage respUserMessage, SendBirdException e) {
                if (isDestroyed()) {
                    return;
                }

                if (e != null) {
                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatActivity.this, e.getCode());
                    // The failed row is marked using the message the SDK returned with the error.
                    mChatAdapter.markMessageFailed(respUserMessage);
                    mChatAdapter.setItemResendClickListener(new NXPSBChatAdapter.OnItemResendClickListener() {
                        @Override
                        public void onItemResendClick(final UserMessage message) {
                            final NXPAlertDialog alert = new NXPAlertDialog(NXPSBChatActivity.this);
                            alert.setTitle(R.string.sbfriend_chat_resend_alert_title);
                            alert.setMessage(getString(R.string.sbfriend_chat_resend_alert_message));
                            alert.setPositiveButton(getResources().getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Resend sends the same text again, which adds a new pending
                                    // row, and then removes the failed one.
                                    sendUserMessage(message.getMessage());
                                    mChatAdapter.removeFailedMessage(message);
                                    alert.dismiss();
                                }
                            });
                            alert.setNegativeButton(getResources().getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mChatAdapter.removeFailedMessage(message);
                                    alert.dismiss();
                                }
                            });
                            alert.show();

                        }
                    });
                    return;
                }

                // Inserted after the pending row; the adapter matches the confirmed message
                // against it.
                mChatAdapter.insert(Collections.singletonList(respUserMessage));
                mMessageHelper.refreshNextStamp(respUserMessage.getCreatedAt());
                mMessageHelper.appendMessage(respUserMessage);
                mChatAdapter.markAllMessagesAsRead();
            }
        });

        // Set before the pending row is inserted, so the list follows the new row to the end.
        isScrollBottom = true;
        // The listener is installed before the insert is queued, so it is in place when that
        // insert lands.
        scrollLastOnceInserted();
        mChatAdapter.insert(Collections.singletonList(tempUserMessage));
        moveScrollLastMessage();
    }

    /**
     * The adapter's inserts land one after another, later, so the list is scrolled to its last row
     * once the last insert queued has landed.
     */
    private void scrollLastOnceInserted() {
        mChatAdapter.setOnItemLoadCompleteListener(() -> {
            // The listener stays installed while the adapter is still merging, and fires the
            // scroll only after the last queued insert.
            if (mChatAdapter.isMerging()) return;
            mChatAdapter.setOnItemLoadCompleteListener(null);
            moveScrollLastMessage();
        });
    }

    /**
     * True when the last adapter position is at least partly visible; with an empty list, -1 == -1
     * also counts as visible.
     */
    private boolean isLastVisible() {
        return ((LinearLayoutManager) chatRecyclerView.getLayoutManager())
                .findLastVisibleItemPosition() == mChatAdapter.getItemCount() - 1;
    }

    /**
     * True when the last item is off screen; false without a layout manager.
     */
    private boolean isUnreadMessageLayoutVisible() {
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
        if (mLinearLayoutManager != null) {
            int posLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

            return posLastVisibleItem < (mChatAdapter.getItemCount() - 1);
        } else {
            return false;
        }

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes; onDestroy then cleans up and may disconnect.
        finish();
    }

    /**
     * Jumps to the last row and resets the scroll counter; skipped for an empty list or while a
     * page fetch is running.
     */
    private void moveScrollLastMessage() {
        if (mChatAdapter.getItemCount() != 0 && !mIsMessageFetching) {
            isScrollBottom = true;
            scrollYDistance = 0;
            chatRecyclerView.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    /**
     * For non-DM channels, redraws the title and member count; DM channels need no update.
     */
    private void checkGroupChatUserEmptyOrNot(GroupChannel groupChannel) {
        if (groupChannel != null) {
            if (!groupChannel.getCustomType().equals("DM")) {
                updateChatTitle(groupChannel);
            } else {
                // Nothing to do in the case of 1:1 Chat
            }
        }
    }

    /**
     * Switches to state 1, clears the list and the last-seen marker, moves the helper's base to
     * the given time and reloads the first pages. Callers pass System.currentTimeMillis(), so the
     * reload ends at the newest messages.
     */
    private void initChatTimeStamp(long time) {
        mBaseStampState = 1;
        mChatAdapter.clear();
        mChatAdapter.setLastSeenMessageCreatedAt(0);
        mMessageHelper.initBaseTimeStamp(time);
        fetchInitialMessages();
    }

    private boolean isScrollPossible() {
        if (chatRecyclerView == null) {
            return false;
        }

        // True when the content is taller than the view, meaning the list can actually scroll.
        return chatRecyclerView.computeVerticalScrollExtent() < chatRecyclerView.computeVerticalScrollRange();
    }

    /**
     * Logs out only when the connection is not already closed; the disconnect callback does
     * nothing.
     */
    private void disconnectToSendBird(){
        if(SendBird.getConnectionState() != SendBird.ConnectionState.CLOSED){
            NXPSBFriendConnectionManager.logout(new SendBird.DisconnectHandler() {
                @Override
                public void onDisconnected() {
                }
            });
        }
    }

    /**
     * The only writer besides initChatTimeStamp and refresh; the fetch callbacks pass 1 here once
     * the newest message has been reached.
     */
    private void changeBaseTimeState(int state){
        mBaseStampState = state;
    }


    /**
     * Raw map from a file send's progress handler to the pending message; created in onCreate and
     * filled in sendFileWithThumbnail.
     */
    private HashMap mFileProgressHandlerMap;

}
