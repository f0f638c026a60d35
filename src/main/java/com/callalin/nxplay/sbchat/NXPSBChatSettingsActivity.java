/*
 * Shows a slide-in settings panel for one group chat channel, whose URL arrives as the
 * EXTRA_CHANNEL_URL extra. onCreate binds the views, registers a receiver for two refresh
 * broadcasts and starts an asynchronous channel fetch. Only when that fetch succeeds does the
 * panel fill the participant list, wire its buttons, show the push state and slide in. The loaded
 * channel in mChannel is the state every later step reads. Most ways out report back through
 * setResult: a member to befriend, a blocked member (code 110), a left channel or a new channel
 * URL from the invite screen.
 */
package com.callalin.nxplay.sbchat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendOthersProfileResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.profile.NXPMyProfileActivity;
import com.callalin.nxplay.sbutil.NXPSBChatDBUtils;
import com.callalin.nxplay.sbutil.NXPSBChatListDBUtils;
import com.callalin.nxplay.sbutil.NXPSBErrorUtils;
import com.callalin.nxplay.util.NXPUtil;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.SendBirdException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The panel is opened for a result, so the caller learns from the result code and extras which
 * action ended it.
 */
public class NXPSBChatSettingsActivity extends NXPActivity {

    private SBChatSettingReceiver mSBChatSettingReceiver;
    private String mChannelUrl;
    /**
     * Stays null until getChannel succeeds. refreshMemberList and leaveOrHideChannel check for
     * null, while the click handlers rely on being attached only after it is set.
     */
    private GroupChannel mChannel;
    /**
     * Length in milliseconds shared by the enter and exit animations.
     */
    private long animationDuration = 300;
    /**
     * Set when the exit animation starts and never cleared, so repeated back presses or close taps
     * start only one exit and only one finish.
     */
    private boolean isAnimate = false;
    /**
     * Stays 0 until initData reads the screen width, so both slide distances depend on the channel
     * having loaded.
     */
    private float deviceWidth = 0f;
    /**
     * headerView is inflated on its own in initView and becomes the ListView header, so the alarm,
     * rename, leave and invite controls scroll with the participants.
     */
    private View leftLayout, headerView;
    private LinearLayout chatSettingsLayout, btnChatAlarmOnOff, btnChangeChatName, btnLeaveChannel;
    private NXPTextView txtChatParticipantTitle, txtChatAlarmOnOff;
    private ImageView btnInviteChatFriend, imgChatAlarmIcon;
    private View btnChatSettingsCancel;
    private ListView participantListView;
    private NXPSBChatSettingsAdapter mSBChatSettingsAdapter;

    /**
     * Attached only when the enter animation ends, so taps on the dimmed left area or the cancel
     * button do nothing while the panel is still sliding in.
     */
    private View.OnClickListener mCloseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the outside area and the cancel button close the panel the same way.
            if (v.getId() == R.id.btnChatSettingsCancel || v.getId() == R.id.leftLayout) {
                exitAnimation();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sbfriend_chat_settings);
        if ( android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) { // API 26에서는 방향 고정을 하지 않음
            // Any exception from locking the orientation is only printed, and the screen keeps
            // whatever orientation the system gives it.
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent intent = getIntent();
        // A missing extra leaves mChannelUrl null, and it is still passed to getChannel, whose
        // error path then shows a Sendbird error message.
        mChannelUrl = intent.getStringExtra("EXTRA_CHANNEL_URL");

        mSBChatSettingReceiver = new SBChatSettingReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.callalin.nxplay.sbfriend.DB_REFRESH");
        mFilter.addAction("com.callalin.nxplay.myprofile.REFRESH");
        // The receiver is kept in a field so that onDestroy can unregister it.
        ContextCompat.registerReceiver(this, mSBChatSettingReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The views must be bound before the fetch starts, because the fetch callback writes into
        // them.
        initViews();
        getCurrentChannel();

    }

    /**
     * On failure it only shows an error, so the panel is never filled, never animated in and its
     * close listeners are never attached; a back press still runs exitAnimation.
     */
    private void getCurrentChannel() {
        GroupChannel.getChannel(mChannelUrl, new GroupChannel.GroupChannelGetHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {

                if (e != null) {
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatSettingsActivity.this, e.getCode());
                    return;
                }

                mChannel = groupChannel;
                // initData must run before setupListener, because setupListener registers on the
                // adapter that initData creates.
                initData();
                setupListener();
                setChannelPushOnOffBtnStatus();
                setChangeNameBtnVisibility();
                enterAnimation();

            }
        });
    }

    private void setChangeNameBtnVisibility() {
        // Comparing with the literal first makes a null custom type count as non-DM. The button is
        // only ever made visible here, so DM channels keep the visibility set in the layout.
        if (!"DM".equals(mChannel.getCustomType())) {
            btnChangeChatName.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        leftLayout = findViewById(R.id.leftLayout);
        chatSettingsLayout = (LinearLayout) findViewById(R.id.chatSettingsLayout);
        btnChatSettingsCancel = findViewById(R.id.btnChatSettingsCancel);

        //HEADER VIEW
        LayoutInflater inf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // It is inflated without a parent because the ListView, not the activity, takes ownership
        // of it in initData.
        headerView = inf.inflate(R.layout.listheader_chatsetting_layout, null);
        btnChatAlarmOnOff = (LinearLayout) headerView.findViewById(R.id.btnChatAlarmOnOff);
        btnChangeChatName = (LinearLayout) headerView.findViewById(R.id.btnChangeChatName);
        btnLeaveChannel = (LinearLayout) headerView.findViewById(R.id.btnLeaveChannel);
        btnInviteChatFriend = (ImageView) headerView.findViewById(R.id.btnInviteChatFriend);
        txtChatParticipantTitle = (NXPTextView) headerView.findViewById(R.id.txtChatParticipantTitle);
        imgChatAlarmIcon = (ImageView) headerView.findViewById(R.id.imgChatAlarmIcon);
        txtChatAlarmOnOff = (NXPTextView) headerView.findViewById(R.id.txtChatAlarmOnOff);

        participantListView = (ListView) findViewById(R.id.participantListView);
    }

    private void initData() {
        // Read here rather than in onCreate, but still before enterAnimation uses it.
        deviceWidth = getResources().getDisplayMetrics().widthPixels;

        // The member count at load time is formatted into the participant title; refreshMemberList
        // does not change it.
        txtChatParticipantTitle.setText(String.format(getString(R.string.sbfriend_chat_settings_chat_participant_title), String.valueOf(mChannel.getMemberCount())));

        // The header is added before setAdapter, the order older ListView versions require.
        // initData runs once per successful fetch, so the header is added only once.
        participantListView.addHeaderView(headerView);
        mSBChatSettingsAdapter = new NXPSBChatSettingsAdapter(NXPSBChatSettingsActivity.this, makeMemberList(mChannel.getMembers()));
        participantListView.setAdapter(mSBChatSettingsAdapter);

    }

    // 본인을 맨 앞에 두고 나머지 참여자를 이어 붙임
    private List<Member> makeMemberList(List<Member> memberList) {
        // For example, members [A, me, B] become [me, A, B]. If the current user is missing, the
        // list keeps its original order.
        List<Member> newMemberList = new ArrayList<>();
        for (Member user : memberList) {
            if (user.getUserId().equals(pref.getNexonSN())) {
                newMemberList.add(user);
                // Stops at the first match so the current user is placed at the front at most
                // once. The second loop skips every entry with that ID, so duplicates are not
                // re-added.
                break;
            }
        }
        for (Member user : memberList) {
            if (!user.getUserId().equals(pref.getNexonSN())) {
                newMemberList.add(user);
            }
        }
        return newMemberList;
    }

    /**
     * Called from the broadcast receiver. It does nothing before the channel has loaded, and
     * otherwise re-syncs the channel from the server before rebuilding the list.
     */
    private void refreshMemberList() {
        if (mChannel == null) {
            return;
        }
        mChannel.refresh(new GroupChannel.GroupChannelRefreshHandler() {
            @Override
            public void onResult(SendBirdException e) {

                if (e != null) {
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatSettingsActivity.this, e.getCode());
                    return;
                }

                // mChannel being non-null here means initData has already run, so the adapter
                // exists.
                mSBChatSettingsAdapter.setMemberList(makeMemberList(mChannel.getMembers()));
                mSBChatSettingsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupListener() {
        mSBChatSettingsAdapter.setItemViewOnClickListener(new NXPSBChatSettingsAdapter.ItemViewOnClickListener() {
            @Override
            public void friendLayoutClick(int position, Member selectedMember) {
                // A tap on the user's own row (first after makeMemberList) opens their own
                // profile; any other row opens that friend's profile. The user ID must parse as a
                // long.
                if(!selectedMember.getUserId().equals(pref.getNexonSN())) {
                    new PlayLog(NXPSBChatSettingsActivity.this).SendA2SClickLog("SocialCRoom", "SocialCRoom_Profile", null);
                    Intent intent = new Intent(NXPSBChatSettingsActivity.this, NXPFriendProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("friend_nexonsn", Long.parseLong(selectedMember.getUserId()));
                    startActivity(intent);
                }else{
                    new PlayLog(NXPSBChatSettingsActivity.this).SendA2SClickLog("SocialCRoom", "SocialCRoom_SpeakerProfile", null);
                    Intent intent = new Intent(NXPSBChatSettingsActivity.this, NXPMyProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
            @Override
            public void addItemClick(int position, Member selectedMember, View view) {
                new PlayLog(NXPSBChatSettingsActivity.this).SendA2SClickLog("SocialCRoom", "SocialCRoom_AddFriend", null);
                // The row's add view is passed along so the FRIEND and RECEIVED_READY branches can
                // hide it once the relation is settled.
                getFriendProfile(selectedMember, view);
            }
        });

        btnChangeChatName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NXPSBChatSettingsActivity.this, NXPSBChatChangeChatNameActivity.class);
                intent.putExtra("EXTRA_CHANNEL_URL", mChannelUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 201 is answered in onActivityResult, where a successful rename
                // closes this panel.
                startActivityForResult(intent, 201);

            }
        });

        btnChatAlarmOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for the opposite of the current setting. The button is redrawn
                // from the channel only after the server confirms, so a failed call leaves the
                // button unchanged.
                setChannelPushStatus(!mChannel.isPushEnabled(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setChannelPushOnOffBtnStatus();
                    }
                });
            }
        });

        btnLeaveChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlayLog(NXPSBChatSettingsActivity.this).SendA2SClickLog("SocialCRoom", "SocialCRoom_Leave", null);
                final NXPAlertDialog alert = new NXPAlertDialog(NXPSBChatSettingsActivity.this);
                alert.setTitle(getString(R.string.sbchat_chat_exit_title));
                alert.setMessage(getString(R.string.sbchat_chat_exit_desc));
                alert.setPositiveButton(getResources().getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                        // The dialog is dismissed before the asynchronous leave starts; the panel
                        // closes only when the leave succeeds.
                        leaveOrHideChannel();
                    }
                });
                alert.setNegativeButton(getResources().getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                    }
                });
                alert.show();
            }
        });

        btnInviteChatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlayLog(NXPSBChatSettingsActivity.this).SendA2SClickLog("SocialCRoom", "SocialCRoom_Invite", null);
                Intent intent = new Intent(NXPSBChatSettingsActivity.this, NXPInviteSBChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_CHANNEL_URL", mChannelUrl);
                intent.putExtra("viewType", "invite");
                // Request code 200 is answered in onActivityResult, which may forward a new
                // channel URL to the caller.
                startActivityForResult(intent, 200);
            }
        });

    }

    /**
     * Looks up this user's relation to the tapped member and reacts to each relation value. The
     * loading dialog opened here is closed in both onComplete and onError; a relation matching
     * none of the branches only closes the loader.
     */
    private void getFriendProfile(final Member selectedMember, final View view) {

        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("friend_nexonsn", Long.parseLong(selectedMember.getUserId()));

        showLoadingDialog();
        new NXRetrofitAPI<>(this, NXPFriendOthersProfileResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/profile.nx", paramMap, new NXRetrofitAPI.NXAPIListener() {
            @Override
            public void onComplete(NXPAPIResult result) {
                NXPFriendOthersProfileResult othersProfileResult = (NXPFriendOthersProfileResult) result;
                dismissLoadingDialog();

                // 관계 없음
                String relation = othersProfileResult.relation;
                // With no relation yet, the member's ID and nickname go back to the caller as
                // RESULT_OK and the panel closes without a transition. Sending the friend request
                // is left to the caller.
                if (relation.equals("NONE")) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("nexonSN", selectedMember.getUserId());
                    resultIntent.putExtra("nickName", selectedMember.getNickname());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    overridePendingTransition(0, 0);
                }

                // 이미 친구 요청을 보낸 사람
                else if (relation.equals("READY")) {
                    // A request already sent needs only a notice; the add view stays visible.
                    try {
                        final NXPAlertDialog alert = new NXPAlertDialog(NXPSBChatSettingsActivity.this);
                        alert.setMessage(getString(R.string.sbchat_already_sent_request_alert));
                        alert.setConfirmButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // 이미 친구인 사람
                else if (relation.equals("FRIEND")) {
                    try {
                        final NXPAlertDialog alert = new NXPAlertDialog(NXPSBChatSettingsActivity.this);
                        // The friend-list refresh broadcast goes out as soon as the relation is
                        // known, before the user dismisses the dialog.
                        NXPUtil.sendNXPBroadCast(NXPSBChatSettingsActivity.this, "com.callalin.nxplay.sbfriend.REFRESH");
                        alert.setMessage(getString(R.string.sbchat_already_friend_alert));
                        alert.setConfirmButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                view.setVisibility(View.GONE);
                                alert.dismiss();
                            }
                        });
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // 친구 요청 받은 사람
                else if (relation.equals("RECEIVED_READY")) {
                    // The other side already asked, so this accepts their request instead of
                    // sending a new one. This second call runs without a loading dialog.
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("friend_nexonsn", Long.parseLong(selectedMember.getUserId()));

                    new NXRetrofitAPI<>(NXPSBChatSettingsActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/ready/accept.nx", paramMap, new NXRetrofitAPI.NXAPIListener() {
                        @Override
                        public void onComplete(NXPAPIResult result) {
                            try {
                                NXPUtil.sendNXPBroadCast(NXPSBChatSettingsActivity.this, "com.callalin.nxplay.sbfriend.REFRESH");
                                final NXPAlertDialog alert = new NXPAlertDialog(NXPSBChatSettingsActivity.this);
                                alert.setMessage(getString(R.string.sbchat_now_friend_alert));
                                alert.setConfirmButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The accept log and the hiding of the add view happen
                                        // only when the user confirms the dialog, not when the
                                        // server answers.
                                        NXPUtil.sendNxFriendFlowLog(NXPSBChatSettingsActivity.this, "친구요청 수락", Long.parseLong(selectedMember.getUserId()), false);
                                        view.setVisibility(View.GONE);
                                        alert.dismiss();
                                    }
                                });
                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg, NXPAPIResult result, Exception e) {
                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                        }
                    });

                }

                // 차단된 사용자
                else if (relation.equals("BLOCK")) {
                    try {
                        final NXPAlertDialog alert = new NXPAlertDialog(NXPSBChatSettingsActivity.this);
                        alert.setSentenceTitle(getString(R.string.sbchat_user_blocked_alert_title));
                        alert.setMessage(getString(R.string.sbchat_user_blocked_alert_desc));
                        alert.setPositiveButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alert.dismiss();

                                // Closes with the custom result code 110 and no extras, leaving
                                // the caller to handle the blocked member. Cancel keeps the panel
                                // open.
                                setResult(110);
                                finish();
                                overridePendingTransition(0,0);
                            }
                        });
                        alert.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onError(int resultCode, String resultMessage, NXPAPIResult result, Exception e) {
                dismissLoadingDialog();
                showErrorAlertMessage(resultCode, resultMessage, null, false);
            }
        });
    }

    /**
     * The listener is called with a null view, so callers must not read their View argument. On a
     * server error neither the listener nor the toast runs.
     */
    private void setChannelPushStatus(final boolean pushOnOff, final View.OnClickListener listener) {
        mChannel.setPushPreference(pushOnOff, new GroupChannel.GroupChannelSetPushPreferenceHandler() {
            @Override
            public void onResult(SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatSettingsActivity.this, e.getCode());
                    return;
                }

                // The button is refreshed before the toast, and both happen only after the server
                // has accepted the new preference.
                listener.onClick(null);
                String toastMsg = "";
                if (pushOnOff) {
                    toastMsg = "알림이 켜졌습니다.";
                } else {
                    toastMsg = "알림이 꺼졌습니다.";
                }
                Toast.makeText(NXPSBChatSettingsActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void leaveOrHideChannel() {
        // Nothing happens if the channel never loaded.
        if (mChannel != null) {
            // DM 채널은 숨기고, 그 외 채널은 나감
            if (mChannel.getCustomType() != null && mChannel.getCustomType().equals("DM")) {
                mChannel.hide(true, true,
                        new GroupChannel.GroupChannelHideHandler() {
                            @Override
                            public void onResult(SendBirdException e) {
                                if (e != null) {    // Error.
                                    e.printStackTrace();
                                    NXPSBErrorUtils.showSBErrorMessage(NXPSBChatSettingsActivity.this, e.getCode());
                                    return;
                                }

                                // Local chat rows and the chat-list row for this URL are deleted
                                // only after the server succeeds; on error both stay and the panel
                                // stays open.
                                NXPSBChatDBUtils.deleteSBChat(NXPSBChatSettingsActivity.this, mChannel.getUrl());
                                NXPSBChatListDBUtils.deleteSBChatList(NXPSBChatSettingsActivity.this, mChannel.getUrl());

                                // Unlike the other exits, this finish keeps the default window
                                // transition.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            } else {
                mChannel.leave(new GroupChannel.GroupChannelLeaveHandler() {
                    @Override
                    public void onResult(SendBirdException e) {
                        if (e != null) {    // Error.
                            e.printStackTrace();
                            NXPSBErrorUtils.showSBErrorMessage(NXPSBChatSettingsActivity.this, e.getCode());
                            return;
                        }

                        NXPSBChatDBUtils.deleteSBChat(NXPSBChatSettingsActivity.this, mChannel.getUrl());
                        NXPSBChatListDBUtils.deleteSBChatList(NXPSBChatSettingsActivity.this, mChannel.getUrl());

                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }


        }
    }

    /**
     * Starts 90% of the screen width to the right while fading in. For example, at 1080 px the
     * panel starts at 972 and slides to 0 over 300 ms.
     */
    private void enterAnimation() {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(chatSettingsLayout, "translationX", deviceWidth - deviceWidth / 10f, 0),
                ObjectAnimator.ofFloat(chatSettingsLayout, "alpha", 0f, 1f)
        );

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The close listeners are attached only here, so the panel cannot start closing
                // while it is still entering.
                leftLayout.setOnClickListener(mCloseOnClickListener);
                btnChatSettingsCancel.setOnClickListener(mCloseOnClickListener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.setDuration(animationDuration);
        animatorSet.start();
    }

    /**
     * Slides the panel a full screen width to the right while fading it out, then finishes with
     * the window transition turned off, because the panel has already left the screen.
     */
    private void exitAnimation() {
        if (!isAnimate) {
            isAnimate = true;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(chatSettingsLayout, "alpha", 1, 0), ObjectAnimator.ofFloat(chatSettingsLayout, "translationX", 0, deviceWidth));
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.setDuration(animationDuration);
            animatorSet.start();
        }
    }

    /**
     * The icon shows the current state while the text names the action a tap will take. For
     * example, with push on the icon reads on and the label offers turning it off.
     */
    private void setChannelPushOnOffBtnStatus() {
        HashMap<String, String> paramHashMap = new HashMap<String, String>();

        if (mChannel.isPushEnabled()) {
            // The click log records "0" when push is on and "1" when it is off. This method runs
            // on load and after each successful toggle, so each of those sends a log.
            paramHashMap.put("NotificationID", "0");
            imgChatAlarmIcon.setImageDrawable(AppCompatResources.getDrawable(NXPSBChatSettingsActivity.this, R.drawable.ico_alreat_on_in_chatsetting));
            txtChatAlarmOnOff.setText(getString(R.string.sbfriend_chat_settings_alarm_off));
        } else {
            paramHashMap.put("NotificationID", "1");
            imgChatAlarmIcon.setImageDrawable(AppCompatResources.getDrawable(NXPSBChatSettingsActivity.this, R.drawable.ico_alreat_off_in_chatsetting));
            txtChatAlarmOnOff.setText(getString(R.string.sbfriend_chat_settings_alarm_on));
        }

        new PlayLog(NXPSBChatSettingsActivity.this).SendA2SClickLog("SocialCRoom", "SocialCRoom_Notification", paramHashMap);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the exit animation instead of finishing at once, and isAnimate keeps
        // repeated presses from stacking.
        exitAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSBChatSettingReceiver != null) {
            // The receiver was registered in onCreate, so it is always unregistered here.
            unregisterReceiver(mSBChatSettingReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results act; a cancelled invite or rename leaves the panel open.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // If the invite screen produced a new channel, its URL is forwarded to the caller;
            // otherwise the panel simply closes with no result set here.
            if (data != null && data.hasExtra("EXTRA_NEW_CHANNEL_URL")) {
                String channelUrl = data.getStringExtra("EXTRA_NEW_CHANNEL_URL");

                Intent intent = new Intent();
                intent.putExtra("EXTRA_NEW_CHANNEL_URL", channelUrl);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(0, 0);
        }

    }

    /**
     * Both registered actions lead to the same participant refresh, which re-reads the channel
     * from the server. The code assumes every delivered intent has an action.
     */
    protected class SBChatSettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();

            if (strAction.equals("com.callalin.nxplay.sbfriend.DB_REFRESH") || strAction.equals("com.callalin.nxplay.myprofile.REFRESH")) {
                refreshMemberList();
            }
        }
    }
}
