/*
 * Shows another user's profile, picked by the "friend_nexonsn" intent extra, and lets the viewer
 * act on that user according to the relation string the server returns: FRIEND, BLOCK, NONE, READY
 * or RECEIVED_READY. onCreate builds the views, attaches listeners and calls getFriendProfile,
 * whose response sets the shared fields mRelation and mFavorites, updates the local friend
 * database, sends a refresh broadcast and renders the screen through refreshFriendStatus and
 * initData. Every friend action (block, unblock, delete, accept, reject, request, cancel) posts
 * one request to the server and, on success, calls getFriendProfile again, so the buttons are
 * always redrawn from server state. The chat button logs in to SendBird if needed and opens a
 * distinct one-to-one channel. A scroll listener fades the header nickname in as the list scrolls.
 */
package com.callalin.nxplay.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPSBFriendRequestDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo;
import com.callalin.nxplay.entity.NXPFriendMyInfoResult;
import com.callalin.nxplay.entity.NXPFriendOthersProfileResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.sbchat.NXPSBChatActivity;
import com.callalin.nxplay.sbfriend.NXPSBFriendConnectionManager;
import com.callalin.nxplay.sbfriend.NXPSBFriendManageActivity;
import com.callalin.nxplay.sbutil.NXPSBErrorUtils;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity keeps the view references, the relation state from the last profile response and
 * the scroll totals that drive the header fade; all handlers run on the UI thread and read these
 * fields.
 */
public class NXPFriendProfileActivity extends NXPActivity {

    private Button closeBtn;
    private View headerLine;
    private Button favoriteBtn;
    private Button menuBtn;
    private TextView headerNickName;
    private ImageView friendImageView;
    private ListView gameListView;

    private NXPMyProfileAdapter myProfileAdapter;

    private View headerView;
    private ImageView friendImageLine;
    private TextView nickName;
    private TextView playGameIcon;
    private ViewGroup buttonLayout;
    private ViewGroup gameLayout;
    private Button chatBtn;
    private Button acceptmBtn;
    private Button rejectBtn;
    /**
     * Target user's serial from the launching intent, 0 when the extra is absent; every request
     * and the chat channel member list use it.
     */
    private long mFriendNexonSN;
    /**
     * Nickname from the last profile response, passed into the friend request dialog; null until
     * the first response.
     */
    private String mNickName;
    /**
     * Relation string from the last profile response; it decides the button labels, which menu
     * opens and what the chat button does, and stays null until getFriendProfile first completes.
     */
    private String mRelation;

    /**
     * Current favorite flag; setFavoritesFriend reads it to send the opposite value and flips it
     * only after the server accepts.
     */
    private boolean mFavorites;
    private TextView gameRelationTitle;
    private View gameRelationLayout;

    private View friendMenuLayout;
    private View deleteFriendMenuLayout;
    private View blockFriendMenuLayout;
    private View otherMenuLayout;
    private View blockOtherMenuLayout;
    /**
     * Full-screen overlay shown together with either popup menu, so that a tap outside the menu
     * closes it.
     */
    private View touchLayout;

    // 메뉴 타이틀 애니메이션
    private float mMenuTitleMarkPosition;
    /**
     * Together with mMenuTitleMarkPosition this is set in pixels in initViews; both feed the alpha
     * formula in the scroll listener.
     */
    private float mMenuTitleCheckPosition;
    /**
     * Running sum of every scroll increment since the screen opened; it goes negative as the list
     * content moves up.
     */
    private int mVerticalScrolled = 0;
    /**
     * Turns consecutive onScroll callbacks into a pixel delta, because ListView does not report an
     * absolute scroll offset.
     */
    private ScrollTracker mScrollTracker;
    /**
     * Last increment returned by the tracker, added to mVerticalScrolled on each scroll.
     */
    private int mVerticalScroll = 0;
    private TextView deleteFriendMenuText;
    private TextView blockFriendMenuText;
    private TextView blockOtherMenuText;
    /**
     * Banner shown for two seconds after a friend request succeeds, then hidden again in
     * readySBFriend.
     */
    private ConstraintLayout friendRequestSentToastLayout;




    /**
     * Order matters: initViews must fill the fields before setupListener attaches to them, and the
     * profile request comes last so its callback finds every view ready. The view log is sent once
     * per creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_friend_profile_layout);

        Intent intent = getIntent();
        // A missing extra yields 0, and that 0 is then sent as the friend serial in every request.
        mFriendNexonSN = intent.getLongExtra("friend_nexonsn", 0);

        initViews();

        setupListener();

        // Shows the loading dialog and renders the screen only when the response arrives; until
        // then mRelation is null.
        getFriendProfile();

        PlayLog playLog = new PlayLog(this);
        playLog.SendA2SViewLog("SocialPOthers", null);

    }

    /**
     * Looks up the toolbar and menu views in the activity layout and the profile widgets in a
     * separately inflated list header, which initData attaches to the list later. It also converts
     * the fade constants from dp to pixels.
     */
    private void initViews(){

        closeBtn = (Button) findViewById(R.id.closeBtn);

        headerLine = (View) findViewById(R.id.header_line);

        headerNickName = (TextView) findViewById(R.id.headerNickName);
        favoriteBtn = (Button) findViewById(R.id.favoriteBtn);
        menuBtn = (Button) findViewById(R.id.menuBtn);
        friendMenuLayout = findViewById(R.id.friendMenuLayout);
        deleteFriendMenuLayout = findViewById(R.id.deleteFriendLayout);
        deleteFriendMenuText = (TextView) findViewById(R.id.deleteFriendText);
        blockFriendMenuLayout = findViewById(R.id.blockFriendLayout);
        blockFriendMenuText = (TextView) findViewById(R.id.blockFriendText);
        friendRequestSentToastLayout = (ConstraintLayout) findViewById(R.id.friendRequestSentToastLayout);
        otherMenuLayout = findViewById(R.id.otherMenuLayout);
        blockOtherMenuLayout = findViewById(R.id.blockOtherLayout);
        blockOtherMenuText = (TextView) findViewById(R.id.blockOtherText);
        touchLayout = (View) findViewById(R.id.touchLayout);
        // Hides the toolbar nickname at once, with zero duration; the scroll listener later fades
        // it in.
        ViewPropertyAnimator.animate(headerNickName).setDuration(0).alpha(0);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so it can be added to the ListView as a header view; the root's
        // layout_ attributes are then not applied.
        headerView = (View) inflater.inflate(R.layout.listheader_friend_profile_layout, null);

        friendImageView = (ImageView) headerView.findViewById(R.id.friendImageView);
        friendImageLine = (ImageView) headerView.findViewById(R.id.imageLine);
        nickName = (TextView) headerView.findViewById(R.id.nickName);
        playGameIcon = (TextView) headerView.findViewById(R.id.playGameIcon);
        gameLayout = (ViewGroup) headerView.findViewById(R.id.gameLayout);
        chatBtn = (Button) headerView.findViewById(R.id.chatBtn);
        rejectBtn = (Button) headerView.findViewById(R.id.rejectBtn);
        acceptmBtn = (Button) headerView.findViewById(R.id.acceptmBtn);
        buttonLayout = (ViewGroup) headerView.findViewById(R.id.buttonLayout);
        gameRelationLayout = headerView.findViewById(R.id.gameRelationLayout);
        gameRelationTitle = (TextView) headerView.findViewById(R.id.gameRelationTitle);
        // The list lives in the activity layout, not in the header, so it is found through the
        // activity.
        gameListView = (ListView) findViewById(R.id.gameListView);

        // The tracker only keeps a reference to the list; its first call returns 0 because there
        // are no earlier positions to compare.
        mScrollTracker = new ScrollTracker(gameListView);
        // The dp values are scaled by screen density. For example, at density 3.0 the mark is 144
        // px and the check position is 303 px.
        mMenuTitleMarkPosition = 48.0f * getResources().getDisplayMetrics().density;
        mMenuTitleCheckPosition = 101.0f * getResources().getDisplayMetrics().density;
    }

    /**
     * Sets button visibility and the chat button label for a relation. The same button is reused
     * as chat, unblock, request or cancel-request, and the click handler's switch on mRelation
     * must stay in step with these cases.
     */
    private void refreshFriendStatus(String relation, boolean favorites) {
        switch (relation) {
            case "FRIEND":
                chatBtn.setVisibility(View.VISIBLE);
                rejectBtn.setVisibility(View.GONE);
                acceptmBtn.setVisibility(View.GONE);
                chatBtn.setText(getString(R.string.start_chat_btn_text));
                favoriteBtn.setVisibility(View.VISIBLE);

                if(favorites){
                    favoriteBtn.setBackgroundResource(R.drawable.ico_wish_list_on);
                } else {
                    favoriteBtn.setBackgroundResource(R.drawable.ico_wish_list_off);
                }
                break;
            case "BLOCK":
                chatBtn.setVisibility(View.VISIBLE);
                rejectBtn.setVisibility(View.GONE);
                acceptmBtn.setVisibility(View.GONE);
                chatBtn.setText(getString(R.string.unblock_btn_text));
                favoriteBtn.setVisibility(View.GONE);
                break;
            case "NONE":
                chatBtn.setVisibility(View.VISIBLE);
                rejectBtn.setVisibility(View.GONE);
                acceptmBtn.setVisibility(View.GONE);
                chatBtn.setText(getString(R.string.friend_request_btn_text));
                favoriteBtn.setVisibility(View.GONE);
                break;
            case "READY":
                chatBtn.setVisibility(View.VISIBLE);
                rejectBtn.setVisibility(View.GONE);
                acceptmBtn.setVisibility(View.GONE);
                chatBtn.setText(getString(R.string.cancel_friend_request_btn_text));
                favoriteBtn.setVisibility(View.GONE);
                break;
            // An incoming request hides the single action button and shows accept and reject
            // instead.
            case "RECEIVED_READY":
                chatBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.VISIBLE);
                acceptmBtn.setVisibility(View.VISIBLE);
                favoriteBtn.setVisibility(View.GONE);
                break;
            // An unknown relation only resets the action buttons; favoriteBtn keeps whatever
            // visibility it had before.
            default:
                chatBtn.setVisibility(View.VISIBLE);
                rejectBtn.setVisibility(View.GONE);
                acceptmBtn.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Fills the header with the profile data and rebuilds the favorite-game adapter. It runs after
     * every profile reload, so it clears the previous game rows first and adds the header only
     * once.
     */
    private void initData(NXPFriendFriendStatusWithGameTagsInfo friendStstusWithGameInfo, List favoriteGameList){


        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without this, each reload after an action would add the shared game rows again below the
        // old ones.
        if(gameLayout.getChildCount() > 0) {
            gameLayout.removeAllViews();
        }

        // Shared-game rows are shown only to friends, and only when the response has at least one
        // tag.
        if(mRelation.equals("FRIEND")) {
            // 같은 게임 이력이 있는 경우에만 Visible
            if(friendStstusWithGameInfo.game_tags != null && friendStstusWithGameInfo.game_tags.size() > 0) {
                gameRelationLayout.setVisibility(View.VISIBLE);
                // The tag count goes into the title format string. For example, 3 tags give a
                // title built with the number 3, followed by three inflated rows.
                gameRelationTitle.setText(String.format(getString(R.string.friend_relation_title), friendStstusWithGameInfo.game_tags.size()));
                for (int i = 0; i < friendStstusWithGameInfo.game_tags.size(); i++) {
                    View itemView = inflater.inflate(R.layout.friend_profile_game_item, null, false);
                    ((TextView) itemView.findViewById(R.id.gameName)).setText(friendStstusWithGameInfo.game_tags.get(i).game_name);
                    ((TextView) itemView.findViewById(R.id.characterName)).setText("[" + friendStstusWithGameInfo.game_tags.get(i).character_name + "]");
                    gameLayout.addView(itemView);
                }
            } else {
                gameRelationLayout.setVisibility(View.GONE);
            }
        } else {
            gameRelationLayout.setVisibility(View.GONE);
        }

        // 게스트일 경우
        mNickName  = friendStstusWithGameInfo.nickname;
        // An empty nickname is treated as a guest profile: the name shows as "-" and the action
        // buttons, game line and menu button are hidden.
        if(!TextUtils.isEmpty(friendStstusWithGameInfo.nickname)) {
            nickName.setText(friendStstusWithGameInfo.nickname);
            headerNickName.setText(friendStstusWithGameInfo.nickname);
        } else {
            nickName.setText("-");
            headerNickName.setText(friendStstusWithGameInfo.nickname);
            gameRelationLayout.setVisibility(View.GONE);
            playGameIcon.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            menuBtn.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(friendStstusWithGameInfo.profile_url)) {
            NXPImageUtils.displayCircleImageFromUrl(this,
                    NXPUtil.getProfileThumUrl(friendStstusWithGameInfo.profile_url),
                    friendImageView);
        } else {
            friendImageView.setImageResource(R.drawable.profile_none);
        }
        // in_plug picks the ring drawn behind the photo; getFriendProfile separately sets
        // friendImageLine from game_name.
        if(friendStstusWithGameInfo.in_plug) {
            friendImageView.setBackgroundResource(R.drawable.oval_friend_gameplay);
        } else {
            friendImageView.setBackgroundResource(R.drawable.oval_friend_default);
        }
        if(!TextUtils.isEmpty(friendStstusWithGameInfo.game_name)) {
            playGameIcon.setVisibility(View.VISIBLE);
            playGameIcon.setText(friendStstusWithGameInfo.game_name);
        } else {
            playGameIcon.setVisibility(View.GONE);
        }

        // The header view is reused across reloads, and adding it twice to the same list is not
        // allowed, so the header count is checked.
        if(gameListView.getHeaderViewsCount() < 1){
            gameListView.addHeaderView(headerView);
        }

        // A new adapter is created on every reload from the favorite game list of the latest
        // response.
        myProfileAdapter = new NXPMyProfileAdapter(this, favoriteGameList);
        gameListView.setAdapter(myProfileAdapter);
    }

    /**
     * Wires every click and scroll handler. Most handlers branch on mRelation at click time, so
     * they follow the latest server state without being re-registered.
     */
    private void setupListener() {

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is returned both here and from the back key, so the caller can refresh
                // whatever the user changed.
                setResult(RESULT_OK);
                finish();
            }
        });

        favoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current flag, not the wanted one; setFavoritesFriend inverts it when
                // building the request.
                setFavoritesFriend(mFriendNexonSN, mFavorites);
            }
        });
        // Friends get the menu with delete and block; everyone else gets the single block or
        // unblock menu. Each menu toggles together with touchLayout.
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The friend menu label is always set to "block" when it opens.
                if("FRIEND".equals(mRelation)) {
                    if (friendMenuLayout.getVisibility() == View.VISIBLE) {
                        friendMenuLayout.setVisibility(View.GONE);
                        touchLayout.setVisibility(View.GONE);
                    } else {
                        friendMenuLayout.setVisibility(View.VISIBLE);
                        touchLayout.setVisibility(View.VISIBLE);
                        blockFriendMenuText.setText(getString(R.string.block_btn_text));
                    }
                } else {
                    // For a non-friend the label is chosen again on each tap, so it shows unblock
                    // only when the relation is BLOCK.
                    if (otherMenuLayout.getVisibility() == View.VISIBLE) {
                        otherMenuLayout.setVisibility(View.GONE);
                        touchLayout.setVisibility(View.GONE);
                    } else {
                        otherMenuLayout.setVisibility(View.VISIBLE);
                        touchLayout.setVisibility(View.VISIBLE);
                    }
                    if("BLOCK".equals(mRelation)){
                        blockOtherMenuText.setText(getString(R.string.unblock_btn_text));
                    } else {
                        blockOtherMenuText.setText(getString(R.string.block_btn_text));
                    }
                }
            }
        });

        /**
         * 상태에 따라 다른 로직을 수행함
         */
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> props;

                // The action depends on the relation at click time and matches the label chosen in
                // refreshFriendStatus. Each branch logs a different ActionBtnID: 5 chat, 6
                // unblock, 1 request, 2 cancel; accept and reject log 3 and 4 in their own
                // handlers.
                switch (mRelation) {
                    case "FRIEND":
                        // The current user's own serial, nickname and stored token are passed; the
                        // friend serial is read later by createGroupChannel.
                        connectToSendBird(pref.getNexonSN(), pref.getNexonComNickName(), pref.getSendbirdAccessToken());
                        props = new HashMap<>();
                        props.put("ActionBtnID", "5");
                        (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog(
                                "SocialPOthers",
                                "SocialPOthers_ActionBtn",
                                props);
                        break;
                    case "BLOCK":
                        // Unblock
                        unBlockSBFriend(mFriendNexonSN);
                        props = new HashMap<>();
                        props.put("ActionBtnID", "6");
                        (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog(
                                "SocialPOthers",
                                "SocialPOthers_ActionBtn",
                                props);
                        break;
                    case "NONE":
                        // request
                        try {
                            // The request is sent only when the user confirms the dialog, carrying
                            // the message typed there. The click log below is sent even if the
                            // user cancels or the dialog fails to show.
                            NXPSBFriendRequestDialog dialog = new NXPSBFriendRequestDialog(NXPFriendProfileActivity.this);
                            dialog.setCancelable(true);
                            dialog.setFriendInfo(mNickName);
                            dialog.setPositiveButton(new NXPSBFriendRequestDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(String msg) {
                                    readySBFriend(mFriendNexonSN, msg);
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        props = new HashMap<>();
                        props.put("ActionBtnID", "1");
                        (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog(
                                "SocialPOthers",
                                "SocialPOthers_ActionBtn",
                                props);
                        break;
                    case "READY":
                        // cancel
                        cancelSBFriend(mFriendNexonSN);
                        props = new HashMap<>();
                        props.put("ActionBtnID", "2");
                        (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog(
                                "SocialPOthers",
                                "SocialPOthers_ActionBtn",
                                props);
                        break;
                    case "RECEIVED_READY":
                        // received
                        chatBtn.setVisibility(View.GONE);
                        rejectBtn.setVisibility(View.VISIBLE);
                        acceptmBtn.setVisibility(View.VISIBLE);
                        favoriteBtn.setVisibility(View.GONE);
                        break;
                    default:
                        chatBtn.setVisibility(View.VISIBLE);
                        rejectBtn.setVisibility(View.GONE);
                        acceptmBtn.setVisibility(View.GONE);
                        break;
                }
            }
        });

        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> props = new HashMap<>();
                props.put("ActionBtnID", "4");

                (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog(
                        "SocialPOthers",
                        "SocialPOthers_ActionBtn",
                        props);

                rejectSBFriend(mFriendNexonSN);
            }
        });

        acceptmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> props = new HashMap<>();
                props.put("ActionBtnID", "3");

                (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog(
                        "SocialPOthers",
                        "SocialPOthers_ActionBtn",
                        props);

                acceptSBFriend(mFriendNexonSN);
            }
        });
        // Deletion happens only after the confirmation dialog's positive button. The remove click
        // log is sent as soon as the dialog opens, whatever the user then chooses.
        deleteFriendMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final NXPAlertDialog alertDlg = new NXPAlertDialog(NXPFriendProfileActivity.this);
                    alertDlg.setTitle(getString(R.string.friend_delete_titie));
                    alertDlg.setMessage(getString(R.string.friend_delete_msg));
                    alertDlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDlg.dismiss();
                        }
                    });
                    alertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The menu and overlay are closed before the request so the loading
                            // dialog is not covered by them.
                            alertDlg.dismiss();
                            friendMenuLayout.setVisibility(View.GONE);
                            touchLayout.setVisibility(View.GONE);
                            deleteSBFriend(mFriendNexonSN);
                        }
                    });
                    alertDlg.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog("SocialPOthers", "SocialPOthers_Remove", null);
            }
        });
        // An unblock needs no confirmation and logs BlockID 1. A block first asks through a
        // dialog, and BlockID 0 is logged when that dialog opens, not when the block succeeds.
        blockFriendMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRelation.equals("BLOCK")) {
                    friendMenuLayout.setVisibility(View.GONE);
                    touchLayout.setVisibility(View.GONE);
                    unBlockSBFriend(mFriendNexonSN);
                    HashMap<String, String> props = new HashMap<>();
                    props.put("BlockID", "1");
                    (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog("SocialPOthers", "SocialPOthers_Block", props);
                } else {
                    try {
                        // Colors characters 0 to 27 of the message. The message must be at least
                        // 27 characters long; otherwise setSpan throws, the catch skips the dialog
                        // and only the click log is sent.
                        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(getString(R.string.friend_block_msg1));

                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range from
                        // taking the color.
                        spannableBuilder.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#f51c1c")),    // 글자색
                                0,                                  // 색 적용을 할 문자열 시작점
                                27,                                   // 색 적용 끝점
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        final NXPAlertDialog alertDlg = new NXPAlertDialog(NXPFriendProfileActivity.this);
                        alertDlg.setTitle(getString(R.string.friend_block_title));
                        alertDlg.setMessage(spannableBuilder);
                        alertDlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDlg.dismiss();
                            }
                        });
                        alertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDlg.dismiss();
                                friendMenuLayout.setVisibility(View.GONE);
                                touchLayout.setVisibility(View.GONE);
                                blockSBFriend(mFriendNexonSN);
                            }
                        });
                        alertDlg.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> props = new HashMap<>();
                    props.put("BlockID", "0");
                    (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog("SocialPOthers", "SocialPOthers_Block", props);

                }
            }
        });

        // Same block and unblock flow as the friend menu above, but it closes otherMenuLayout, the
        // menu used for non-friends.
        blockOtherMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRelation.equals("BLOCK")) {
                    otherMenuLayout.setVisibility(View.GONE);
                    touchLayout.setVisibility(View.GONE);
                    unBlockSBFriend(mFriendNexonSN);
                    HashMap<String, String> props = new HashMap<>();
                    props.put("BlockID", "1");
                    (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog("SocialPOthers", "SocialPOthers_Block", props);
                } else {
                    try {
                        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(getString(R.string.friend_block_msg1));

                        spannableBuilder.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#f51c1c")),    // 글자색
                                0,                                  // 색 적용을 할 문자열 시작점
                                27,                                   // 색 적용 끝점
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );


                        final NXPAlertDialog alertDlg = new NXPAlertDialog(NXPFriendProfileActivity.this);
                        alertDlg.setTitle(getString(R.string.friend_block_title));
                        alertDlg.setMessage(spannableBuilder);
                        alertDlg.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDlg.dismiss();
                            }
                        });
                        alertDlg.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDlg.dismiss();
                                otherMenuLayout.setVisibility(View.GONE);
                                touchLayout.setVisibility(View.GONE);
                                blockSBFriend(mFriendNexonSN);
                            }
                        });
                        alertDlg.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> props = new HashMap<>();
                    props.put("BlockID", "0");
                    (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog("SocialPOthers", "SocialPOthers_Block", props);

                }
            }
        });

        // Closes both menus whichever one is open, since the overlay is shared.
        touchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendMenuLayout.setVisibility(View.GONE);
                otherMenuLayout.setVisibility(View.GONE);
                touchLayout.setVisibility(View.GONE);
            }
        });

        // Drives two effects: a divider under the toolbar, and the fade of the toolbar nickname
        // based on the accumulated scroll.
        gameListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The divider is hidden only when the first item (the header) sits exactly at the
                // top; any scroll shows it.
                if (firstVisibleItem == 0 && view.getChildAt(0) != null && view.getChildAt(0).getTop() == 0) {
                    headerLine.setVisibility(View.GONE);
                } else {
                    headerLine.setVisibility(View.VISIBLE);
                }

                // Offsets are accumulated only while the list can still scroll down, so overscroll
                // or settling at the bottom adds nothing.
                if (gameListView.canScrollVertically(1)) {
                    // The delta is negative when content moves up. For example, a row whose top
                    // goes from 120 to 100 gives -20.
                    mVerticalScroll = mScrollTracker.calculateIncrementalOffset(firstVisibleItem, visibleItemCount);
                    mVerticalScrolled += mVerticalScroll;
                    // Worked at density 2 (mark 96, check 202): with 0 scrolled the value is 298
                    // and alpha 3.1, so the name stays hidden; after -250 it is 48, alpha 0.5, and
                    // the name shows at half opacity.
                    float translationValue = (mMenuTitleCheckPosition + (float) mVerticalScrolled) + mMenuTitleMarkPosition;
                    float alpha = translationValue / mMenuTitleMarkPosition;
                    // Any ratio of 1 or more hides the name; below 1 the opacity rises as the
                    // ratio falls.
                    if(Math.min(alpha, 1.0f) == 1.0f){
                        ViewPropertyAnimator.animate(headerNickName).setDuration(0).alpha(0);
                    } else {
                        ViewPropertyAnimator.animate(headerNickName).setDuration(0).alpha(1.0f - Math.min(alpha, 1.0f));
                    }
                }
            }
        });
    }

    /**
     * 친구프로필 호출
     */
    private void getFriendProfile(){
        // includeFavoriteGames asks for the list that initData hands to the adapter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", mFriendNexonSN);
        params.put("includeFavoriteGames", true);
        showLoadingDialog();

        NXRetrofitAPI<NXPFriendOthersProfileResult> friendProfileAPI =
                new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPFriendOthersProfileResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        // Both callbacks close the loading dialog first; on error the screen keeps whatever it
        // showed before.
        friendProfileAPI.request("/friend/v1/profile.nx", params, new NXRetrofitAPI.NXAPIListener<NXPFriendOthersProfileResult>() {
            @Override
            public void onError(int nErrorCode, String ErrorMessage, NXPFriendOthersProfileResult resultObj, Exception exception) {
                dismissLoadingDialog();
                showErrorAlertMessage(nErrorCode, ErrorMessage, null, true);
                // On error code 18000 the user's rows are removed from the local friend tables and
                // other screens are told to reload them.
                if(nErrorCode == 18000) {
                    NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(NXPFriendProfileActivity.this, mFriendNexonSN);
                    NXPUtil.sendNXPBroadCast(NXPFriendProfileActivity.this, "com.callalin.nxplay.sbfriend.DB_REFRESH");
                }
            }

            @Override
            public void onComplete(NXPFriendOthersProfileResult resultObj) {
                dismissLoadingDialog();

                // These fields must be set before refreshFriendStatus and initData, which read
                // mRelation.
                mRelation = resultObj.relation;
                mFavorites =  resultObj.profile.favorites;

                // Keeps the local friend table in line with the server: a friend row is written,
                // and a non-friend who is still stored locally is removed with their game tags.
                if(resultObj.relation.equals("FRIEND")){
                    NXPSBFriendDBUtils.deleteOrInsertSBFriend(NXPFriendProfileActivity.this, resultObj.profile);
                } else {
                    // 이전 친구목록에 있던 사람인지 확인해서 친구목록에서 삭제
                    if(NXPSBFriendDBUtils.isFriend(NXPFriendProfileActivity.this, resultObj.profile.nexonsn)) {
                        NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(NXPFriendProfileActivity.this, resultObj.profile.nexonsn);
                    }
                }
                // 게임상태 표시
                if(TextUtils.isEmpty(resultObj.profile.game_name)){
                    friendImageLine.setBackgroundResource(R.drawable.oval_friend_default);
                } else {
                    friendImageLine.setBackgroundResource(R.drawable.oval_friend_gameplay);
                }

                // 친구정보 broadcast 호출
                NXPUtil.sendNXPBroadCast(NXPFriendProfileActivity.this, "com.callalin.nxplay.sbfriend.DB_REFRESH");

                // 상태갱신
                refreshFriendStatus(mRelation, resultObj.profile.favorites);

                // 데이터초기화
                initData(resultObj.profile, resultObj.favorite_game_list);
            }
        });
    }

    /**
     * 친구 즐겨찾기 등록
     * @param nexonsn : 친구 nexonsn
     * @param favorites : 즐겨찾기 표시 유무
     */
    private void setFavoritesFriend(final long nexonsn, final boolean favorites) {
        // The favorites parameter is the current state; the request sends its inverse. Example:
        // current true sends false, and on success mFavorites becomes false and the icon switches
        // off.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);

        if(favorites) {
            params.put("favorites", false);
        } else {
            params.put("favorites", true);
        }

        showLoadingDialog();

        NXRetrofitAPI<NXPAPIVoid> setFavoritesFriendAPI = new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        setFavoritesFriendAPI.request("/friend/v1/friends/favorites/settings.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid resultObj, Exception exception) {
                dismissLoadingDialog();
                showErrorToastMessage(errorCode, errorMessage);
            }

            @Override
            public void onComplete(NXPAPIVoid resultObj) {
                dismissLoadingDialog();


                // The local table, the field and the icon change only after the server accepts, so
                // a failed request leaves all three as they were.
                NXPSBFriendDBUtils.updateFavoritesFriend(NXPFriendProfileActivity.this, nexonsn, !favorites);
                mFavorites = !favorites;

                // Each branch sends its own fixed flow-log label with the new state.
                if(mFavorites) {
                    NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\uc990\uaca8\ucc3e\uae30 \ub4f1\ub85d", nexonsn, true);
                } else {
                    NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\uc990\uaca8\ucc3e\uae30 \ud574\uc81c", nexonsn, false);
                }

                // The confirmation toast appears only when adding; removing changes the icon
                // silently.
                HashMap<String, String> props = new HashMap<>();
                if(mFavorites) {
                    props.put("Bookmark_Check", "1");
                    favoriteBtn.setBackgroundResource(R.drawable.ico_wish_list_on);
                    Toast.makeText(NXPFriendProfileActivity.this, getString(R.string.friend_popup_add_favorite_complete_msg), Toast.LENGTH_SHORT).show();
                } else {
                    props.put("Bookmark_Check", "0");
                    favoriteBtn.setBackgroundResource(R.drawable.ico_wish_list_off);
                }
                (new PlayLog(NXPFriendProfileActivity.this)).SendA2SClickLog("SocialPOthers", "SocialPOthers_Bookmark", props);

                // 친구정보 broadcast 호출
                NXPUtil.sendNXPBroadCast(NXPFriendProfileActivity.this, "com.callalin.nxplay.sbfriend.DB_REFRESH");
            }
        });
    }

    /**
     * 친구 차단
     * @param  nexonsn : 친구의 nexonsn
     */
    private void blockSBFriend(final long nexonsn) {
        // Posts the block and, on success, removes the user from the local friend tables before
        // reloading the profile, which then returns the new relation.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);

        showLoadingDialog();

        NXRetrofitAPI<NXPAPIVoid> blockFriendAPI = new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        blockFriendAPI.request("/friend/v1/block.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid resultObj, Exception exception) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }

            @Override
            public void onComplete(NXPAPIVoid resultObj) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\ucc28\ub2e8", nexonsn, mFavorites);

                // 친구목록에서 삭제
                NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(NXPFriendProfileActivity.this, nexonsn);

                // The reload redraws the buttons for the new relation and sends the database
                // refresh broadcast.
                getFriendProfile();
            }
        });

    }

    /**
     * 친구 차단 해제
     * @param  nexonsn : 친구의 nexonsn
     */
    private void unBlockSBFriend(final long nexonsn) {
        // Posts the unblock and reloads the profile; no local table change is made here, since
        // getFriendProfile writes the row again if the relation comes back as FRIEND.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);

        showLoadingDialog();

        NXRetrofitAPI<NXPAPIVoid> unBlockFriendAPI = new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        unBlockFriendAPI.request("/friend/v1/block/cancel.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid resultObj, Exception exception) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }

            @Override
            public void onComplete(NXPAPIVoid resultObj) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\ucc28\ub2e8\ud574\uc81c", nexonsn, mFavorites);
                getFriendProfile();
            }
        });

    }

    /**
     * 친구삭제
     * @param nexonsn 삭제할 친구 nexonsn
     */
    private void deleteSBFriend(final long nexonsn) {
        // Deletes on the server, drops the local friend and game-tag rows, then reloads so the
        // buttons show the non-friend state.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);

        showLoadingDialog();

        NXRetrofitAPI<NXPAPIVoid> deleteFriendAPI = new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        deleteFriendAPI.request("/friend/v1/friends/remove.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid resultObj, Exception exception) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }

            @Override
            public void onComplete(NXPAPIVoid resultObj) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\uce5c\uad6c\uc0ad\uc81c", nexonsn, mFavorites);

                // 친구목록에서 삭제
                NXPSBFriendDBUtils.deleteSBFriendAndSBGameTags(NXPFriendProfileActivity.this, nexonsn);

                getFriendProfile();
            }
        });

    }

    /**
     * 나를 향한 친구 신청 거절
     * @param nexonsn : 신청자의 nexonsn
     */
    private void rejectSBFriend(final long nexonsn) {
        // Rejects an incoming request, then reloads the profile so the accept and reject buttons
        // are replaced.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);

        showLoadingDialog();

        NXRetrofitAPI<NXPAPIVoid> rejectFriendAPI = new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        rejectFriendAPI.request("/friend/v1/ready/reject.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid resultObj, Exception exception) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }

            @Override
            public void onComplete(NXPAPIVoid resultObj) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\uce5c\uad6c\uc694\uccad \uac70\uc808", nexonsn, false);

                getFriendProfile();
            }
        });

    }

    /**
     * 나를 향한 친구 신청 수락
     * @param nexonsn : 신청자의 nexonsn
     */
    private void acceptSBFriend(final long nexonsn) {
        // Accepts an incoming request, then reloads; the reload's FRIEND branch inserts the new
        // friend into the local table.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);

        showLoadingDialog();

        NXRetrofitAPI<NXPAPIVoid> acceptFriendAPI = new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        acceptFriendAPI.request("/friend/v1/ready/accept.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid resultObj, Exception exception) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }

            @Override
            public void onComplete(NXPAPIVoid resultObj) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\uce5c\uad6c\uc694\uccad \uc218\ub77d", nexonsn, false);

                getFriendProfile();
            }
        });

    }


    /**
     * 친구요청
     * @param nexonsn : nexonsn
     */
    private void readySBFriend(final long nexonsn, String msg) {
        // Sends a friend request with the message from the request dialog. Success shows a banner
        // for two seconds and only then reloads the profile.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);
        params.put("ready_msg", msg);

        showLoadingDialog();

        NXRetrofitAPI<NXPAPIVoid> readyFriendAPI = new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        readyFriendAPI.request("/friend/v1/ready.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid resultObj, Exception exception) {
                dismissLoadingDialog();

                // Error 18002 shows the server message and sends the broader REFRESH broadcast;
                // other codes except 18012 only show the message.
                if(errorCode == 18002){   //아래 문구 출력
                    showErrorAlertMessage(errorCode, errorMessage, null, false);

                    //친구 리프레시 포함 브로드 캐스트 콜
                    NXPUtil.sendNXPBroadCast(NXPFriendProfileActivity.this, "com.callalin.nxplay.sbfriend.REFRESH");

                } else if(errorCode == 18012){       // 차단사용자 표시
                    try {
                        final NXPAlertDialog alert = new NXPAlertDialog(NXPFriendProfileActivity.this);
                        alert.setTitle(getString(R.string.sbchat_user_blocked_alert_title));
                        alert.setMessage(getString(R.string.sbchat_user_blocked_alert_desc));
                        alert.setPositiveButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alert.dismiss();

                                // Opens the friend management screen with selectedMenu 3;
                                // CLEAR_TOP reuses an instance already in the task and drops the
                                // screens above it.
                                Intent intent = new Intent(NXPFriendProfileActivity.this, NXPSBFriendManageActivity.class);
                                intent.putExtra("selectedMenu", 3);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent);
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
                } else {
                    showErrorAlertMessage(errorCode, errorMessage, null, false);
                }
            }

            @Override
            public void onComplete(NXPAPIVoid resultObj) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\uce5c\uad6c \uc694\uccad", nexonsn, false);
                // The reload waits for the banner's delay, so the button keeps its old label for
                // those two seconds.
                friendRequestSentToastLayout.setVisibility(View.VISIBLE);
                // The Handler is bound to the looper of the thread running onComplete, and the
                // delay is 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        friendRequestSentToastLayout.setVisibility(View.GONE);
                        getFriendProfile();
                    }
                },2000);

            }
        });

    }

    /**
     * 친구 요청 취소
     * @param nexonsn : nexonsn
     */
    private void cancelSBFriend(final long nexonsn) {
        // Withdraws the user's own pending request, then reloads so the button label returns to
        // the request state.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_nexonsn", nexonsn);

        showLoadingDialog();

        NXRetrofitAPI<NXPAPIVoid> cancelFriendAPI = new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        cancelFriendAPI.request("/friend/v1/ready/cancel.nx", params, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onError(int errorCode, String errorMessage, NXPAPIVoid resultObj, Exception exception) {
                dismissLoadingDialog();
                showErrorAlertMessage(errorCode, errorMessage, null, false);
            }

            @Override
            public void onComplete(NXPAPIVoid resultObj) {
                dismissLoadingDialog();
                NXPUtil.sendNxFriendFlowLog(NXPFriendProfileActivity.this, "\uce5c\uad6c\uc694\uccad \ucde8\uc18c", nexonsn, false);

                getFriendProfile();
            }
        });

    }

    /**
     * Back first closes an open popup menu, and only finishes the screen when none is open. Which
     * menu it checks follows mRelation, as in the menu button handler.
     */
    @Override
    public void onBackPressed() {
        if("FRIEND".equals(mRelation)) {
            if (friendMenuLayout.getVisibility() == View.VISIBLE) {
                friendMenuLayout.setVisibility(View.GONE);
                touchLayout.setVisibility(View.GONE);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            if (otherMenuLayout.getVisibility() == View.VISIBLE) {
                otherMenuLayout.setVisibility(View.GONE);
                touchLayout.setVisibility(View.GONE);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Opens a chat only when getMemberATLVersion is 0 or 2; for any other value the tap does
     * nothing. If already connected, it goes straight to channel creation. If no token is stored,
     * it fetches one from myinfo, saves it, then logs in. A failed fetch shows an error toast.
     */
    private void connectToSendBird(final String userId, final String userNickname, final String accessToken) {

        if (pref.getMemberATLVersion() == 2 || pref.getMemberATLVersion() == 0) {
            // When the socket is already open, login is skipped and the channel is created at
            // once.
            if (SendBird.getConnectionState() != SendBird.ConnectionState.OPEN) {
                if(TextUtils.isEmpty(accessToken)) {
                    // Accesstoken 정보 받아오기
                    NXRetrofitAPI<NXPFriendMyInfoResult> myInfoAPI =
                            new NXRetrofitAPI<>(NXPFriendProfileActivity.this, NXPFriendMyInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);

                    myInfoAPI.request("/friend/v1/myinfo.nx", null, new NXRetrofitAPI.NXAPIListener<NXPFriendMyInfoResult>() {
                        @Override
                        public void onComplete(NXPFriendMyInfoResult resultObj) {
                            // The fetched token is stored, so later taps pass it in and skip this
                            // request.
                            pref.setSendbirdAccessToken(resultObj.sendbird_access_token);
                            connectToSendBirdAndCreateChannel(userId, userNickname, resultObj.sendbird_access_token);
                        }

                        @Override
                        public void onError(int nErrorCode, String ErrorMessage, NXPFriendMyInfoResult resultObj, Exception exception) {
                            showErrorToastMessage(nErrorCode, ErrorMessage);
                        }
                    });
                } else {
                    connectToSendBirdAndCreateChannel(userId, userNickname, accessToken);
                }
            } else {
                createGroupChannel();
            }
        }
    }

    /**
     * Logs in with the given user and token, then creates the channel. On a login error it shows a
     * message for the error code and stops.
     */
    private void connectToSendBirdAndCreateChannel(String userId, String userNickname, String accessToken) {
        NXPSBFriendConnectionManager.login(userId, accessToken, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user,
                                    SendBirdException e) {
                // Returning here leaves the user on the profile with no channel created.
                if (e != null) {
                    // Error!
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(NXPFriendProfileActivity.this, e.getCode());
                    return;
                }
                // 1:1 대화 채널 생성
                createGroupChannel();
            }
        });
    }

    /**
     * 채팅할 대화 채널 생성
     */
    void createGroupChannel() {
        // Create a new private group distinct channel
        List<String> userIds = new ArrayList<>();
        // Only the friend's serial is added; it is sent as a string because SendBird user IDs are
        // strings.
        userIds.add(String.valueOf(mFriendNexonSN));
        // Distinct makes SendBird reuse an existing channel with the same members instead of
        // opening a new one, so repeated taps lead to the same conversation.
        GroupChannelParams params = new GroupChannelParams()
                .setPublic(false)
                .setEphemeral(false)
                .setDistinct(true)
                .addUserIds(userIds)
                .setCustomType("DM")
                .setName("");

        // On success the chat screen opens for the channel's URL, and this profile screen
        // finishes.
        GroupChannel.createChannel(params, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    // Error!
                    e.printStackTrace();
                    NXPSBErrorUtils.showSBErrorMessage(NXPFriendProfileActivity.this, e.getCode());
                    return;
                }

                // Show the chat UI
                Intent intent = NXPSBChatActivity.createIntent(NXPFriendProfileActivity.this, groupChannel.getUrl(), true, true);
                startActivity(intent);
                // Finishing here means leaving the chat does not return to this profile.
                finish();
            }
        });
    }

    /**
     * 스크롤 상태값 관련 클래스
     */
    private class ScrollTracker {
        /**
         * The list whose visible children are measured on each call.
         */
        private AbsListView mAbsListView;
        /**
         * Maps adapter position to the top pixel of that child from the previous call; null before
         * the first call.
         */
        private SparseArray mPositions;

        public ScrollTracker(AbsListView absListView) {
            mAbsListView = absListView;
        }

        /**
         * Records the top of every visible child by position, then compares with the previous
         * snapshot. It returns the top change of the first old position that is still visible, or
         * 0. Example: old {3:50, 4:150}, new {4:130, 5:230} gives -20, taken from position 4.
         */
        public int calculateIncrementalOffset(int firstVisibleItem, int visibleItemCount) {
            // The old snapshot is kept aside before being replaced, so every call compares with
            // exactly the previous callback.
            SparseArray oldPositions = mPositions;
            mPositions = new SparseArray();

            // Child index i on screen matches adapter position firstVisibleItem + i, which is how
            // the list reports its children.
            for (int i = 0; i < visibleItemCount; ++i) {
                int position = firstVisibleItem + i;
                View child = mAbsListView.getChildAt(i);
                int top = child.getTop();
                mPositions.put(position, Integer.valueOf(top));
            }

            if (oldPositions != null) {
                int size = oldPositions.size();
                for (int i = 0; i < size; ++i) {
                    int position = oldPositions.keyAt(i);
                    int oldTop = ((Integer) oldPositions.get(position)).intValue();
                    Integer currentTopBoxed = (Integer) mPositions.get(position);
                    // Only positions visible in both snapshots can be compared; the first match
                    // decides the result.
                    if (currentTopBoxed != null) {
                        int diff = currentTopBoxed.intValue() - oldTop;
                        return diff;
                    }
                }
            }
            // Returned on the first call, and when no row is shared between the two snapshots, as
            // after a jump of more than a screen.
            return 0;
        }
    }
}
