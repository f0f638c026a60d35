package com.callalin.nxplay.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.PagerSlidingTabStripBadge;
import com.callalin.nxplay.entity.NXPFriendMyInfoResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.sbchat.NXPInviteSBChatActivity;
import com.callalin.nxplay.sbchat.NXPSBChatActivity;
import com.callalin.nxplay.sbfriend.NXPSBFriendConnectionManager;
import com.callalin.nxplay.sbutil.NXPSBErrorUtils;
import com.callalin.nxplay.sbutil.NXPSBPushUtils;
import com.callalin.nxplay.util.NXPUtil;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import java.util.ArrayList;

/**
 * Tab fragment hosting the two chat lists. It ties the SendBird connection to its own visibility
 * and shows a different action button for each tab.
 */
public class NXPChatListTabFragment extends NXPFragment {

    private ViewPager mViewPager;

    private PagerSlidingTabStripBadge mTabs;

    private ArrayList mTitleArray;

    private NXPChatListPagerAdapter mChatListPagerAdapter;

    private int mDefaultTab = 0;

    private Button btnAllOfficialFriend;

    private Button inviteChatBtn;

	private NXPSBChatListFragment mSBChatDBListFragment;

	private ChatListTabFragmentReceiver mChatListTabFragmentReceiver;

	private boolean isShowing;

    public static NXPChatListTabFragment newInstance(int defaultTab){
        Bundle bundle = new Bundle();
        bundle.putInt("extra_default_tab", defaultTab);

        NXPChatListTabFragment fragment = new NXPChatListTabFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance. Without arguments, getArguments()
        // returns null and this line throws.
        mDefaultTab = getArguments().getInt("extra_default_tab", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chatlist_tab_layout, null);

		if (mChatListTabFragmentReceiver != null) {
			mActivity.unregisterReceiver(mChatListTabFragmentReceiver);
		}
		mChatListTabFragmentReceiver = new ChatListTabFragmentReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.callalin.nxplay.sbfriend.CONNECT_TO_SENDBIRD");
		// The receiver is registered as not exported, so only broadcasts from this app reach it.
		// One from an earlier view is unregistered above; the last one in onDestroy.
		ContextCompat.registerReceiver(mActivity, mChatListTabFragmentReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        initViews(rootView);

        initData();

        setupListener();

        // This must run after initData has attached the adapter, or the default tab would not be
        // applied.
        mViewPager.setCurrentItem(mDefaultTab);

        return rootView;
    }

    private void initViews(View view){
        btnAllOfficialFriend = view.findViewById(R.id.btnAllOfficialFriend);
        inviteChatBtn = view.findViewById(R.id.inviteChatBtn);

        // This matches tab 0, so the initial button state agrees with the first page before any
        // page change fires.
        btnAllOfficialFriend.setVisibility(View.VISIBLE);   //기본탭 NXP 계정 대화탭

        mTabs = view.findViewById(R.id.tabs);
        mViewPager = view.findViewById(R.id.pager);

        mTitleArray = new ArrayList<>();
        mTitleArray.add("\uacf5\uc2dd\uce5c\uad6c \ub300\ud654");
        mTitleArray.add("\uce5c\uad6c \ub300\ud654");

        mChatListPagerAdapter = new NXPChatListPagerAdapter(getChildFragmentManager(), mTitleArray);

		// The tab strip and the adapter share one title list, so badge indexes 0 and 1 line up
		// with the pages.
		mTabs.setLayout(mTitleArray.size());
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful invite (302) that returns a channel URL opens that chat room with request
		// code 400.
		if (requestCode == 302) {
			if (resultCode == Activity.RESULT_OK) {
				if(data != null){
					String channelUrl = data.getStringExtra("EXTRA_NEW_CHANNEL_URL");

					if (channelUrl != null) {
						Intent intent = new Intent(mActivity, NXPSBChatActivity.class);
						intent.putExtra("channelUrl", channelUrl);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mActivity.startActivityForResult(intent, 400);
					}
				}
			}
		}

		// Returning from a chat room (400) refreshes the unread count whatever the result code
		// was.
		if (requestCode == 400) {
			// 채팅방에서 돌아오면 안 읽은 메시지 수 갱신
			getSendbirdUnreadMessageCount();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setupListener() {
        btnAllOfficialFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlayLog(mActivity).SendA2SClickLog("SocialOfficialCList",
                        "SocialOfficialCList_NxpFriendList", null);
                Intent intent = new Intent(mActivity, NXPOfficialFriendListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        inviteChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NXPInviteSBChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("viewType","start");
                startActivityForResult(intent, 302);

                new PlayLog(mActivity).SendA2SClickLog("SocialCList",
                        "SocialCList_New", null);
            }
        });

		// Page 0 shows the official friend list button. Every other page shows the invite button
		// and sends a view log.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				if (position == 0) {
					btnAllOfficialFriend.setVisibility(View.VISIBLE);
					inviteChatBtn.setVisibility(View.GONE);
				} else {
					btnAllOfficialFriend.setVisibility(View.GONE);
					inviteChatBtn.setVisibility(View.VISIBLE);

					new PlayLog(mActivity).SendA2SViewLog("SocialOfficialCList", null);
				}
			}

			public void onPageScrollStateChanged(int state) {}
			public void onPageScrolled(int i, float x, int y) {}
		});
    }

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);
		// A reference to the SB list child is kept so its SendBird handler can be added once login
		// succeeds.
		if (childFragment instanceof NXPSBChatListFragment) {
			mSBChatDBListFragment = (NXPSBChatListFragment)childFragment;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The connection follows visibility. isShowing also decides whether the connect broadcast
		// is acted on.
		if (isVisibleToUser) {
			connectToSendBird();
			isShowing = true;
		} else {
			disconnectToSendBird();
			isShowing = false;
		}
	}

    private void initData() {
        try{
            mViewPager.setAdapter(mChatListPagerAdapter);
            mTabs.setViewPager(mViewPager);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void setOfficialFriendTalkCount(int count) {
        if (mTabs != null)
            mTabs.updateTabBadgeCount(0, count);
    }

    public void setSBFriendTalkCount(int count) {
        if (mTabs != null)
            mTabs.updateTabBadgeCount(1, count);
    }
	@Override
	public void onDestroy() {
		super.onDestroy();

		disconnectToSendBird();

		if (mChatListTabFragmentReceiver != null) {
			mActivity.unregisterReceiver(mChatListTabFragmentReceiver);
		}

	}

	private void connectToSendBird() {
		String userId = getNXPPrefCtl().getNexonSN();
		final String userNickname = mNXPPrefCtl.getNexonComNickName();
		String accessToken = mNXPPrefCtl.getSendbirdAccessToken();

		// With no cached token, myinfo is fetched, the token is stored, and the connection is
		// made. On error, nothing is attempted.
		if (TextUtils.isEmpty(accessToken)) {
			NXRetrofitAPI<NXPFriendMyInfoResult> retrofitAPI = new NXRetrofitAPI<>(mActivity, NXPFriendMyInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
			retrofitAPI.request("/friend/v1/myinfo.nx", null, new NXRetrofitAPI.NXAPIListener() {
				@Override
				public void onComplete(NXPAPIResult data) {
					mNXPPrefCtl.setSendbirdAccessToken(((NXPFriendMyInfoResult)data).sendbird_access_token);
					connectToSendBird(userId, userNickname, ((NXPFriendMyInfoResult)data).sendbird_access_token);
				}

				@Override
				public void onError(int errorCode, String errorMessage, NXPAPIResult data, Exception exception) {
				}
			});
		} else {
			connectToSendBird(userId, userNickname, accessToken);
		}
	}

	private void connectToSendBird(String userId, final String userNickname, String accessToken) {
		// Only ATL versions 0 and 2 connect. Any other version skips both login and the unread
		// count.
		if (getNXPPrefCtl().getMemberATLVersion() == 2 ||  getNXPPrefCtl().getMemberATLVersion() == 0) {
			// If the connection is already open, only the unread count is refreshed.
			if (SendBird.getConnectionState() != SendBird.ConnectionState.OPEN) {
				NXPSBFriendConnectionManager.login(userId, accessToken, new SendBird.ConnectHandler() {
					@Override
					public void onConnected(User user, SendBirdException e) {
						if (e != null) {    // Error.
							e.printStackTrace();
							// These two codes are only logged. Any other error code shows a
							// message.
							if (e.getCode() != 800102 && e.getCode() != 800120) {
								NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
							}
							return;
						}

						// After login, the nickname, push token, list handler and unread count are
						// updated in that order.
						updateCurrentUserInfo(userNickname);
						updateCurrentUserPushToken();
						if (mSBChatDBListFragment != null) {
							mSBChatDBListFragment.addSendBirdHandler();
						}

						getSendbirdUnreadMessageCount();
					}
				});
			} else {
				getSendbirdUnreadMessageCount();
			}
		}
	}

	private void disconnectToSendBird() {
		// Logout is skipped once the state is CLOSED, so repeated hide or destroy calls do not log
		// out twice.
		if (SendBird.getConnectionState() != SendBird.ConnectionState.CLOSED) {
			NXPSBFriendConnectionManager.logout(new SendBird.DisconnectHandler() {
				@Override
				public void onDisconnected() {
				}
			});
		}
	}

	public void getSendbirdUnreadMessageCount() {
		// The count is only requested on an open connection. Otherwise this call does nothing.
		if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
			SendBird.getTotalUnreadMessageCount(new GroupChannel.GroupChannelTotalUnreadMessageCountHandler() {
				@Override
				public void onResult(int count, SendBirdException e) {
					if (e != null) {
						e.printStackTrace();
						NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
						return;
					}

					// The count is stored before the broadcast, so a receiver that reads the
					// stored count sees the new value.
					getNXPPrefCtl().setSendbirdUnreadMessageCount(count);
					// TalkCount Update 브로드캐스트
					NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
				}
			});
		}
	}

	private void updateCurrentUserPushToken() {
		NXPSBPushUtils.registerPushTokenForCurrentUser(mActivity, mNXPPrefCtl.getFirebasePushToken(), null);
	}

	private void updateCurrentUserInfo(String userNickname) {
		SendBird.updateCurrentUserInfo(userNickname, null, new SendBird.UserInfoUpdateHandler() {
			@Override
			public void onUpdated(SendBirdException e) {
				if (e != null) {    // Error.
					e.printStackTrace();
					NXPSBErrorUtils.showSBErrorMessage(mActivity, e.getCode());
					return;
				}
			}
		});
	}

	protected class ChatListTabFragmentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.callalin.nxplay.sbfriend.CONNECT_TO_SENDBIRD")) {
				// Reconnect requests arriving while the tab is hidden are ignored.
				if (isShowing)
					connectToSendBird();
			}
		}
	}
}
