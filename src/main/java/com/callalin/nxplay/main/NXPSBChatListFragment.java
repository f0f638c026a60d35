package com.callalin.nxplay.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.sbchat.NXPInviteSBChatActivity;
import com.callalin.nxplay.sbchat.NXPSBChatActivity;
import com.callalin.nxplay.sbfriend.NXPSBFriendConnectionManager;
import com.callalin.nxplay.sbutil.NXPSBChatDBUtils;
import com.callalin.nxplay.sbutil.NXPSBChatListDBUtils;
import com.callalin.nxplay.sbutil.NXPSBErrorUtils;
import com.callalin.nxplay.util.NXPUtil;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import java.util.List;

public class NXPSBChatListFragment extends NXPFragment {

    private RecyclerView mRecyclerView;
    private NXPSBChatListAdapter mChannelListAdapter;
    private LinearLayoutManager mLayoutManager;
    private GroupChannelListQuery mChannelListQuery;
    private View mEmptyLayout;
    private Button mStartChatBtn;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sb_chatlist_layout, container, false);
        setRetainInstance(true);
        mRecyclerView = rootView.findViewById(R.id.recycler_group_channel_list);
        mChannelListAdapter = new NXPSBChatListAdapter(mActivity);
        mChannelListAdapter.load();
        initViews(rootView);
        setUpRecyclerView();
        setUpChannelListAdapter();
        return rootView;
    }


    private void initViews(View rootView) {
        mEmptyLayout = rootView.findViewById(R.id.sbChatEmptylayout);
        mStartChatBtn = rootView.findViewById(R.id.startChatBtn);
        mStartChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NXPInviteSBChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("viewType", "start");
                startActivityForResult(intent, 302);
                PlayLog playLog = new PlayLog(mActivity);
                playLog.SendA2SClickLog("SocialCList", "SocialCList_New", null);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 302 && resultCode == Activity.RESULT_OK && data != null) {
            String channelUrl = data.getStringExtra("EXTRA_NEW_CHANNEL_URL");
            if (channelUrl != null) {
                Intent intent = new Intent(mActivity, NXPSBChatActivity.class);
                intent.putExtra("channelUrl", channelUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivityForResult(intent, 400);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        if (getUserVisibleHint()) {
            addSendBirdHandler();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        NXPSBFriendConnectionManager.removeConnectionManagementHandler("CONNECTION_HANDLER_GROUP_CHANNEL_LIST");
        SendBird.removeChannelHandler("CHANNEL_HANDLER_GROUP_CHANNEL_LIST");
        super.onPause();
    }

    private void setUpRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mChannelListAdapter);

        if (mChannelListAdapter.getItemCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

        // Scroll to bottom.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mLayoutManager.findLastVisibleItemPosition() == mChannelListAdapter.getItemCount() - 1) {
                    loadNextChannelList();
                }
            }
        });
    }

    private void setUpChannelListAdapter() {
        mChannelListAdapter.setOnItemClickListener(new NXPSBChatListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupChannel channel) {
                enterGroupChannel(channel.getUrl());
            }
        });

        mChannelListAdapter.setOnItemLongClickListener(new NXPSBChatListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(GroupChannel channel) {
                showChannelOptionsDialog(channel);
            }
        });
    }

    private void showChannelOptionsDialog(final GroupChannel channel) {
        try {
            final NXPAlertDialog alert = new NXPAlertDialog(mActivity);
            alert.setTitle(getString(R.string.sbchat_chat_exit_title));
            alert.setMessage(getString(R.string.sbchat_chat_exit_desc));
            alert.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alert.dismiss();
                }
            });
            alert.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alert.dismiss();
                    if (channel.getCustomType() != null && channel.getCustomType().equals("DM")) {
                        hideChannel(channel);
                    } else {
                        leaveChannel(channel);
                    }
                    PlayLog playLog = new PlayLog(mActivity);
                    playLog.SendA2SClickLog("SocialCList", "SocialCList_Leave", null);
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void enterGroupChannel(String channelUrl) {
        try {
            Intent intent = new Intent(mActivity, NXPSBChatActivity.class);
            intent.putExtra("channelUrl", channelUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivityForResult(intent, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //플레이로그
        PlayLog playLog = new PlayLog(mActivity);
        playLog.SendA2SClickLog("SocialCList", "SocialCList_Enter", null);
    }


    private void refresh() {
        refreshChannelList(15);
    }

    private void refreshChannelList(int numChannels) {

        mChannelListQuery = GroupChannel.createMyGroupChannelListQuery();
        mChannelListQuery.setLimit(numChannels);

        mChannelListQuery.next(new GroupChannelListQuery.GroupChannelListQueryResultHandler() {
            @Override
            public void onResult(List<GroupChannel> list, SendBirdException e) {

                if (e != null) {
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
                    return;
                }

                NXPSBChatListDBUtils.insertSBChatList(mActivity, list);
                mChannelListAdapter.setGroupChannelList(NXPSBChatListDBUtils.querySBChatList(mActivity));

                if (mChannelListAdapter.getItemCount() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadNextChannelList() {

        if (mChannelListQuery == null) {
            return;
        }

        mChannelListQuery.next(new GroupChannelListQuery.GroupChannelListQueryResultHandler() {
            @Override
            public void onResult(List<GroupChannel> list, SendBirdException e) {

                if (e != null) {
                    // Ignore the case of empty query.
                    // The user must create a group channel do that query has result.
                    if (e.getCode() == 800170) {
                        return;
                    }
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
                    return;
                }

                if (list != null && list.size() > 0) {
                    NXPSBChatListDBUtils.insertSBChatList(mActivity, list);
                    mChannelListAdapter.setGroupChannelList(NXPSBChatListDBUtils.querySBChatList(mActivity));
                }
            }
        });
    }

    // 채널에서 나간 뒤 로컬 채팅 데이터와 리스트를 삭제하고 갱신한다.
    private void leaveChannel(final GroupChannel channel) {
        channel.leave(new GroupChannel.GroupChannelLeaveHandler() {
            @Override
            public void onResult(SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
                    return;
                }
                NXPSBChatDBUtils.deleteSBChat(mActivity, channel.getUrl());
                NXPSBChatListDBUtils.deleteSBChatList(mActivity, channel.getUrl());
                refresh();
                getSendbirdUnreadMessageCount();
                clearNotificationMessage(channel.getUrl());
            }
        });
    }

    // [personal]에서 지우기 버튼을 클릭하면 리스트에서 삭제한다. 상대방에게는 영향없음.
    private void hideChannel(final GroupChannel channel) {
        boolean hidePreviousMessages = true;
        boolean allowAutoUnhide = true;

        channel.hide(hidePreviousMessages, allowAutoUnhide, new GroupChannel.GroupChannelHideHandler() {
            @Override
            public void onResult(SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
                    return;
                }
                NXPSBChatDBUtils.deleteSBChat(mActivity, channel.getUrl());
                NXPSBChatListDBUtils.deleteSBChatList(mActivity, channel.getUrl());
                refresh();
                getSendbirdUnreadMessageCount();
                clearNotificationMessage(channel.getUrl());
            }
        });
    }

    private void clearNotificationMessage(String channelUrl) {
        if (mActivity == null || TextUtils.isEmpty(channelUrl))
            return;

        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(channelUrl.hashCode());
    }


    /**
     * Sendbird Add Handler 등록하여 start
     */
    public void addSendBirdHandler() {
        NXPSBFriendConnectionManager.addConnectionManagementHandler("CONNECTION_HANDLER_GROUP_CHANNEL_LIST", mNXPPrefCtl.getNexonSN(), mNXPPrefCtl.getSendbirdAccessToken(), new NXPSBFriendConnectionManager.ConnectionManagementHandler() {
            @Override
            public void onConnected(boolean reconnect, SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
                    return;
                }
                refresh();
            }
        });

        SendBird.addChannelHandler("CHANNEL_HANDLER_GROUP_CHANNEL_LIST", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel channel, BaseMessage message) {

            }

            /**
             * 새채팅방 생성되거나 encoding으로 바뀌었을때도 호출
             */
            @Override
            public void onChannelChanged(BaseChannel baseChannel) {

                if (baseChannel instanceof GroupChannel) {
                    GroupChannel groupChannel = (GroupChannel) baseChannel;
                    if (groupChannel.getLastMessage() != null) { //새채팅방을 위해 낙관적 업데이트로 리스트에 추가
                        updateOrInsertChatListView(baseChannel, true);
                    }
                }
                getSendbirdUnreadMessageCount();
            }

            @Override
            public void onTypingStatusUpdated(GroupChannel groupChannel) {

            }

            //채팅방 멤버가 퇴장시 호출. 퇴장하는 사람과 남아있는 다른 사람들 모두에게서 호출
            @Override
            public void onUserLeft(GroupChannel groupChannel, User user) {
                super.onUserLeft(groupChannel, user);
                final String nxpSN = mNXPPrefCtl.getNexonSN();
                if (!TextUtils.isEmpty(nxpSN) && nxpSN.equals(user.getUserId())) {
                    NXPSBChatDBUtils.deleteSBChat(NXPApplication.mInstance.getApplicationContext(), groupChannel.getUrl());
                    NXPSBChatListDBUtils.deleteSBChatList(NXPApplication.mInstance.getApplicationContext(), groupChannel.getUrl());
                    mChannelListAdapter.removeChannel(groupChannel.getUrl());
                } else {
                    // 다른 멤버가 퇴장한 채팅방은 갱신
                    updateChatListView(groupChannel);
                }
            }


            @Override
            public void onChannelHidden(GroupChannel groupChannel) {
                super.onChannelHidden(groupChannel);
                //삭제해야하는 채팅이 personal 채팅인지 체크 [personal]
                boolean isPersonalChannel = "DM".equals(groupChannel.getCustomType());
                if (isPersonalChannel) {
                    //현재 휴대전화의 채널 삭제
                    NXPSBChatDBUtils.deleteSBChat(NXPApplication.mInstance.getApplicationContext(), groupChannel.getUrl(), groupChannel.getMessageOffsetTimestamp());
                    //디비삭제
                    NXPSBChatListDBUtils.deleteSBChatList(NXPApplication.mInstance.getApplicationContext(), groupChannel.getUrl());
                    mChannelListAdapter.removeChannel(groupChannel.getUrl());
                }
            }

            @Override
            public void onUserJoined(GroupChannel groupChannel, User user) {
                super.onUserJoined(groupChannel, user);
                String nxpSN = mNXPPrefCtl.getNexonSN();
                if (!TextUtils.isEmpty(nxpSN) && !nxpSN.equals(user.getUserId())) {
                    // lastmessage가 있는 채널만 갱신한다.
                    if (groupChannel.getLastMessage() != null) {
                        updateChatListView(groupChannel);
                    }
                }
            }
        });
    }

    private void updateOrInsertChatListView(final BaseChannel baseChannel, boolean isInsert) {
        if (isInsert) // 본문이 있는 채팅만 리스트에 추가(낙관적 업데이트)
            mChannelListAdapter.updateOrInsert(baseChannel);
        else
            mChannelListAdapter.update(baseChannel);

        if (mChannelListAdapter.getItemCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateChatListView(final BaseChannel baseChannel) {
        updateOrInsertChatListView(baseChannel, false);
    }

    // 배지를 위해 안 읽은 메시지 개수를 가져온다.
    private void getSendbirdUnreadMessageCount() {
        if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
            SendBird.getTotalUnreadMessageCount(new GroupChannel.GroupChannelTotalUnreadMessageCountHandler() {
                @Override
                public void onResult(int unreadMessageCount, SendBirdException e) {
                    if (e != null) {
                        e.printStackTrace();
                        NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
                        return;
                    }
                    mNXPPrefCtl.setSendbirdUnreadMessageCount(unreadMessageCount);
                    //request broadcast
                    NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
                }
            });
        }
    }
}
