/*
 * Shows an official friend's home screen: a header with the friend's profile, friend and chat
 * buttons and a menu, plus a feed list with pull-to-refresh. onCreate picks a layout, recovers
 * mPlayID from the launch intent or saved state, registers a receiver for friend, feed and chat
 * broadcasts, binds header views and listeners, then calls initData. initData uses friend info
 * from a local content-provider cache when its version matches the server's and otherwise requests
 * it over the network; the result goes to a u1d67 callback. Broadcasts re-enter through
 * setViewRefresh, which resets scroll state and reloads. The header either sits inside the list or
 * is moved into a separate headerContainer.
 */
package com.callalin.nxplay.officialfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fsn.cauly.Y.r1$a;
import com.ironsource.adqualitysdk.sdk.ads.h0;
import com.ironsource.adqualitysdk.sdk.ads.u1d67;
import com.callalin.nxplay.NXEdgeToEdgeLifecycleCallback;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.custom.DynamicImageView;
import com.callalin.nxplay.custom.NXPFeedListView;
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.feed.model.NXPFeedContentListEntity;
import com.callalin.nxplay.feed.model.NXPFeedContentListSet;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendHomeInfoCallback;
import com.callalin.nxplay.util.NXPUtil;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.HashMap;

import com.callalin.nxplay.util.NXPDeviceUtil;

import org.chromium.net.UploadDataProviders$2;

public class NXPOfficialFriendHomeActivity extends NXPActivity {

    /**
     * Read by the friend-status button ($4 type 1): not a friend, or a blocked friend, gets the
     * add prompt; an unblocked friend gets the block prompt.
     */
    public boolean isFriend;
    public boolean isBlockFriend;
    /**
     * Friend on screen; taken from the intent, overridden by saved state, and replaced by a MOVE
     * broadcast. The receiver calls equals on it, so it needs a value once broadcasts arrive.
     */
    public String mPlayID;
    public LayoutInflater mInflater = null;
    public TextView OfficialFriendNickName = null;
    public DynamicImageView backgroundImage = null;
    public TextView titleTextView = null;
    public TextView friendTextView = null;
    public TextView friendCountTextView = null;
    public TextView chatCountBadge = null;
    public RelativeLayout titleLine = null;
    public ImageView gradientLayout = null;
    public RelativeLayout allMenuLayout = null;
    public RelativeLayout menuLayout = null;
    public View menuLine = null;
    public View moreBtnLayout = null;
    public Button moreBtn = null;
    public View moreBtnLine = null;
    public View descLayout = null;
    public TextView descTitleTextView = null;
    public TextView descTextView = null;
    public View descLine = null;
    public ScrollView mHeaderScrollView = null;
    public ViewGroup mHeaderContainer = null;
    public Button btnDialogue = null;
    public View btnFriendStatus = null;
    public ImageView imgFriendStatus = null;
    public View btn_directGo = null;

    /**
     * Paging cursor for getFeedList; "0" means start from the top, and pull-to-refresh and the
     * friend-change path reset it together with mHasMoreData.
     */
    public String mObjectCutID = "0";
    public NXPFeedListView mListMyFeed = null;
    /**
     * Created lazily by getFeedList; the comment-count update searches the adapter's own
     * mFeedData, not this list.
     */
    public ArrayList mFeedData = null;
    public NXPOfficialFriendHomeFeedListAdapter mAdapter = null;
    public NXPSwipeRefreshLayout mSwipeRefreshLayout = null;
    public View mSwipeRefreshOverlay = null;
    public View mRefreshOverlay = null;
    public boolean mHasMoreData = false;

    public boolean isFeedView;
    public boolean isBoardView;
    public boolean isDescView;

    public View mLyMenuBackground;
    public View mLyMenuClose;
    public View mHeaderView = null;
    public View addMenuLayout;

    /**
     * Colors kept as long; readers narrow them to int, as the more-button handler does for its
     * arrow tint.
     */
    public long mTextColor;
    public long mBgColor;
    public long mMenuColor;
    public int mConfig;
    /**
     * Pixel offsets set in onCreate from the px_454 and px_98 dimensions.
     */
    public float mMenuTitleCheckPosition;
    public float mMenuTitleMarkPosition;

    public String mNickName;
    public String mProfileImage;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public OfficialFriendHomeReceiver mOfficialFriendHomeReceiver = null;

    /**
     * Helper listeners built with this activity and a selector index; mScrollTrackerListener is
     * attached only in the layout without a header scroll view.
     */
    public final r1$a mMessageHandler = new r1$a(this, 4);

    public final NXArMapActivity$16 mItemViewVisibleListener = new NXArMapActivity$16(this, 16);

    public final UploadDataProviders$2 mScrollTrackerListener = new UploadDataProviders$2(this, 8);

    /**
     * Requests DARK system bar styling for this screen.
     */
    @Override
    public final NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    /**
     * Lays out around system bar insets: the top menu bar grows by the status bar height and pads
     * its content below it, list, header and refresh spinner start under that bar, and bottom
     * spacers take the navigation bar height. If px_98 resolves to 98px and the status bar is
     * 60px, the bar becomes 158px and both list and header scroll view get 158px of top padding.
     * Returns true.
     */
    @Override
    public final boolean onUpdateEdgeToEdgeInsets(int leftInset, int statusBarHeight, int rightInset, int navigationBarHeight, boolean isPortrait) {
        mLyMenuBackground.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.px_98) + statusBarHeight;
        mLyMenuBackground.setPadding(0, statusBarHeight, 0, 0);
        mLyMenuBackground.requestLayout();

        final int bgMenuHeight = mLyMenuBackground.getLayoutParams().height;
        // The spinner starts at the bar's bottom edge and comes to rest one status-bar height
        // further down.
        mSwipeRefreshLayout.setProgressViewOffset(false, bgMenuHeight, bgMenuHeight + statusBarHeight);

        mListMyFeed.mDeviceHeight = statusBarHeight + NXPDeviceUtil.getScreenHeight((WindowManager) getSystemService(Context.WINDOW_SERVICE));

        View mNavigationView = mListMyFeed.findViewById(R.id.navigationView);
        // The list's own navigation spacer is enlarged only when it exists and a navigation bar is
        // present; with no bar it keeps the visibility the layout gave it.
        if (mNavigationView != null && navigationBarHeight > 0) {
            mNavigationView.getLayoutParams().height = navigationBarHeight;
            mNavigationView.setVisibility(View.VISIBLE);
        }

        // With a header scroll view, both it and the list are padded down by the bar height with
        // clipToPadding off, so content can scroll up under the bar instead of being clipped at
        // the padding edge.
        if (mHeaderScrollView != null) {
            int bgMenuTopMargin = mLyMenuBackground.getLayoutParams().height;
            mListMyFeed.setClipToPadding(false);
            mListMyFeed.setPadding(0, bgMenuTopMargin, 0, 0);
            mHeaderScrollView.setClipToPadding(false);
            mHeaderScrollView.setPadding(0, bgMenuTopMargin, 0, 0);
        } else {
            mListMyFeed.setClipToPadding(true);
            mListMyFeed.setPadding(0, 0, 0, 0);
        }

        View navigationbarView = findViewById(R.id.navigationbarView);
        // navigationbarView is dereferenced unconditionally, so every layout this screen uses must
        // contain it.
        if (navigationBarHeight <= 0) {
            navigationbarView.setVisibility(View.GONE);
        } else {
            navigationbarView.getLayoutParams().height = navigationBarHeight;
            navigationbarView.setVisibility(View.VISIBLE);
            navigationbarView.requestLayout();
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API level 36, a device reporting a hinge-angle sensor with smallest width of at
        // least 600dp gets the foldable layout; e.g. smallestScreenWidthDp 411 keeps the normal
        // layout even with a hinge.
        if (Build.VERSION.SDK_INT >= 36) {
            boolean hasFoldingFeature = NXPApplication.mInstance.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
            boolean isTablet = NXPApplication.mInstance.getResources()
                    .getConfiguration().smallestScreenWidthDp >= 600;
            if (hasFoldingFeature && isTablet) {
                setContentView(R.layout.activity_officialfriend_home_foldable_layout);
            } else {
                setContentView(R.layout.activity_officialfriend_home_layout);
            }
        } else {
            setContentView(R.layout.activity_officialfriend_home_layout);
        }

        Intent intent = getIntent();
        if (intent.hasExtra("playID"))
            mPlayID = intent.getStringExtra("playID");

        // Saved state is checked after the intent, so after recreation the last saved friend,
        // possibly changed by a MOVE broadcast, wins over the one first launched.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("playID")) {
                mPlayID = savedInstanceState.getString("playID");
            }
        }

        // Registering before the views are bound is fine because broadcasts are delivered on the
        // main thread, so none are handled until onCreate returns.
        mOfficialFriendHomeReceiver = new OfficialFriendHomeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.callalin.nxplay.official.friend.home.MOVE");
        intentFilter.addAction("com.callalin.nxplay.official.friend.ADD");
        intentFilter.addAction("com.callalin.nxplay.official.friend.BLOCK");
        intentFilter.addAction("com.callalin.nxplay.official.friend.UNBLOCK");
        intentFilter.addAction("com.callalin.nxplay.official.friend.home.CLOSE");
        intentFilter.addAction("com.callalin.nxplay.official.friend.home.FEED_REFRESH");
        intentFilter.addAction("com.callalin.nxplay.official.friend.home.FEED_COMMENT_UPDATE");
        intentFilter.addAction("com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mOfficialFriendHomeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        int mTitleLinePosition = getResources().getDimensionPixelSize(R.dimen.px_552) +
                getResources().getDimensionPixelSize(R.dimen.px_98);
        mMenuTitleMarkPosition = getResources().getDimensionPixelSize(R.dimen.px_98);
        mMenuTitleCheckPosition = getResources().getDimensionPixelSize(R.dimen.px_454);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaderView = mInflater.inflate(R.layout.official_friend_home_header, null);
        backgroundImage = (DynamicImageView) mHeaderView.findViewById(R.id.background_image);
        titleTextView = (TextView) mHeaderView.findViewById(R.id.title_textview);
        friendTextView = (TextView) mHeaderView.findViewById(R.id.friend_text);
        friendCountTextView = (TextView) mHeaderView.findViewById(R.id.friend_count_textview);
        chatCountBadge = (TextView) mHeaderView.findViewById(R.id.chat_count_badge);
        titleLine = (RelativeLayout) mHeaderView.findViewById(R.id.title_line);
        gradientLayout = (ImageView) mHeaderView.findViewById(R.id.gradient_layout);
        allMenuLayout = (RelativeLayout) mHeaderView.findViewById(R.id.all_menu_layout);
        allMenuLayout.addOnLayoutChangeListener(new h0(this, 1));
        menuLayout = (RelativeLayout) mHeaderView.findViewById(R.id.menu_layout);
        menuLine = mHeaderView.findViewById(R.id.menu_line);
        moreBtnLayout = mHeaderView.findViewById(R.id.more_btn_layout);
        moreBtn = (Button) mHeaderView.findViewById(R.id.more_btn);
        moreBtnLine = mHeaderView.findViewById(R.id.more_btn_line);
        descLayout = mHeaderView.findViewById(R.id.desc_layout);
        descTitleTextView = (TextView) mHeaderView.findViewById(R.id.desc_title_textview);
        descTextView = (TextView) mHeaderView.findViewById(R.id.desc_textview);
        descLine = mHeaderView.findViewById(R.id.desc_line);
        btnDialogue = (Button) mHeaderView.findViewById(R.id.btnDialogue);
        btnFriendStatus = mHeaderView.findViewById(R.id.btnFriendStatus);
        imgFriendStatus = (ImageView) mHeaderView.findViewById(R.id.imgFriendStatus);
        btn_directGo = mHeaderView.findViewById(R.id.btn_directGo);
        mLyMenuClose = findViewById(R.id.lyMenuClose);

        mListMyFeed = (NXPFeedListView) findViewById(R.id.listMyFeed);
        mListMyFeed.setItemViewVisibleListener(mItemViewVisibleListener);
        mHeaderScrollView = findViewById(R.id.headerScrollView);
        // A layout without headerScrollView takes this path: the list reports scrolling to
        // mScrollTrackerListener and the nickname in the menu bar starts transparent.
        final boolean supportTwoPane = mHeaderScrollView == null;
        if (supportTwoPane) {
            mListMyFeed.setItemViewScrollTrackerListener(mScrollTrackerListener);
        }

        mHeaderContainer = findViewById(R.id.headerContainer);
        // With a separate header container the header moves there and the list gets only a small
        // spacer header; otherwise the header scrolls as the list's first header row.
        if (mHeaderContainer != null) {
            // A view can have only one parent and addView throws if it already has one, so any
            // existing parent is detached first.
            if (mHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            mHeaderContainer.addView(mHeaderView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            View headerSpacer = new View(this);
            // 20dp in pixels, truncated; e.g. density 2.75 gives 55px.
            final int topSpace = (int) (getResources().getDisplayMetrics().density * 20);
            headerSpacer.setLayoutParams(
                    new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    topSpace
            ));
            mListMyFeed.addHeaderView(headerSpacer);
        } else {
            mListMyFeed.addHeaderView(mHeaderView);
        }

        mSwipeRefreshLayout = (NXPSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#29AFB4"));
        mSwipeRefreshOverlay = findViewById(R.id.swipeRefreshOverlay);

        if (mHeaderContainer != null) {
            // With a header container, pull-to-refresh is blocked while the overlay is visible or
            // the list can still scroll up; a null list counts as scrollable and so also blocks
            // it.
            mSwipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
                boolean canScrollUp = mListMyFeed == null || ViewCompat.canScrollVertically(mListMyFeed, -1);
                boolean isExpanded = mSwipeRefreshOverlay.getVisibility() == View.VISIBLE;
                return isExpanded || canScrollUp;
            });
        }

        // The adapter is left with mType 0, the state in which the comment-count broadcast patches
        // feed entries.
        mAdapter = new NXPOfficialFriendHomeFeedListAdapter();
        mAdapter.mType = 2;
        mAdapter.mFeedData = null;
        mAdapter.onClickListener = new NXPOfficialFriendHomeFeedListAdapter$2(mAdapter, 1);
        mAdapter.mContext = this;
        mAdapter.mLayoutInflater = LayoutInflater.from(this);
        mAdapter.mType = 0;

        mListMyFeed.setContentType(5);
        mListMyFeed.setAdapter(mAdapter);

        addMenuLayout = mInflater.inflate(R.layout.official_friend_home_menu_layout, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addMenuLayout.setLayoutParams(param);

        mLyMenuBackground = findViewById(R.id.lyMenuBackground);
        OfficialFriendNickName = findViewById(R.id.official_friend_nickname);
        mRefreshOverlay = findViewById(R.id.refreshOverlay);
        // Zero duration applies the transparency immediately rather than animating it.
        if (supportTwoPane) {
            ViewPropertyAnimator.animate(this.OfficialFriendNickName)
                    .setDuration(0).alpha(0);
        }

        mLyMenuClose.setOnClickListener(new NXPOfficialFriendHomeActivity$4(this, 0));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from "0", jumps to the top and clears the scroll
                // tracker so scroll-driven effects start from zero, then reloads without the
                // loading dialog because enablePullToRefresh is true.
                mObjectCutID = "0";
                mHasMoreData = false;
                mListMyFeed.setSelection(0);

                if (mListMyFeed.mScrollTracker != null) {
                    mListMyFeed.mScrollTracker.intBuffer = null;
                    mListMyFeed.mVerticalScrolled = 0;
                }

                initData(true, true, false);
            }
        });

        btnFriendStatus.setOnClickListener(new NXPOfficialFriendHomeActivity$4(this, 1));

        btnDialogue.setOnClickListener(new NXPOfficialFriendHomeActivity$4(this, 2));

        btn_directGo.setOnClickListener(new NXPOfficialFriendHomeActivity$4(this, 3));

        // First load shows the loading dialog; by u1d67's argument order the callback receives
        // (false, true, false).
        initData(false, false, true);

        // PlayLog
        HashMap<String, Object> params = new HashMap<>();
        // Logged with whichever play ID was resolved above, null if neither source had one.
        params.put("PlayID", mPlayID);
        new PlayLog(this).SendA2SViewLog("OfficialFriendHome", null, params);
    }

    /**
     * u1d67 takes the flags as (enablePullToRefresh, initFeedData2, initFeedData), the last two in
     * the reverse of this method's order; the loading dialog is skipped only for pull-to-refresh.
     */
    public final void initData(boolean enablePullToRefresh, boolean initFeedData, boolean initFeedData2) {
        if (!enablePullToRefresh) {
            showLoadingDialog();
        }
        if (mHeaderScrollView == null) {
            ViewPropertyAnimator.animate(this.OfficialFriendNickName)
                    .setDuration(0).alpha(0);
        }
        String playID = mPlayID;
        u1d67 callback = new u1d67(this, enablePullToRefresh, initFeedData2, initFeedData);
        // The cache read and the choice between cache and server run under the
        // NXPOfficialFriendUtil class lock, so they do not interleave with other code synchronized
        // on that class.
        synchronized (NXPOfficialFriendUtil.class) {
            try {
                Cursor cursor = getContentResolver().query(
                        NXPSettings.OfficialFriendListForCache.CONTENT_URI,
                        null,
                        "playID=?",
                        new String[]{playID},
                        null);
                NXPOfficialFriendInfo info;
                // Only the first matching row is used; the cursor is closed on both the hit and
                // the miss path.
                if (cursor != null && cursor.moveToFirst()) {
                    info = NXPOfficialFriendUtil.processFriendInfoFromCursor(cursor);
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    info = null;
                }

                // Use the cached info while it is current, otherwise ask the server
                if (info != null && info.getVersion() == info.getVersionFromServer()) {
                    // On a cache hit getNXPFriendNonVersionData is still called, then the callback
                    // completes synchronously inside the lock.
                    NXPOfficialFriendUtil.getNXPFriendNonVersionData(this);
                    callback.onComplete(info);
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("playID", playID);
                    // Cache miss or version mismatch: view.nx is requested with the play ID, and
                    // the u1d67 callback is wrapped together with the activity and play ID to
                    // receive the reply.
                    new NXRetrofitAPI<>(this, NXPOfficialFriendInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                            .request("/svc/nxpfriend/view.nx", params, new NXPOfficialFriendHomeInfoCallback(callback, this, playID));
                }
            } catch (Exception e) {
                // Any exception here, including one thrown from a cache-hit onComplete, leads to
                // onComplete(null).
                callback.onComplete(null);
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Null only if onCreate did not get as far as registering.
        if (mOfficialFriendHomeReceiver != null)
            unregisterReceiver(mOfficialFriendHomeReceiver);

        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The current friend is what onCreate prefers over the intent extra when the activity is
        // recreated.
        outState.putString("playID", mPlayID);
    }

    /**
     * Broadcasts the given action with the play ID, then FEED_UPDATE; this screen's own receiver
     * does not listen for FEED_UPDATE, and reacts to the first broadcast only if it is ADD, BLOCK
     * or UNBLOCK for the friend on screen.
     */
    public void sendFriendStatusAction(String playID, String action) {
        HashMap map = new HashMap();
        map.put("playID", playID);
        NXPUtil.sendNXPBroadCastWithData(this, action, map);
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.official.friend.home.FEED_UPDATE");
    }

    /**
     * Counts unread rows (type 0, isRead not 1) for the friend by stepping through the cursor,
     * then shows the number on the badge or hides it at zero; e.g. 3 matching rows show "3". A
     * null cursor counts as zero.
     */
    public void setIndividualTalkCount(String playID) {
        int totalReadCount = 0;
        Cursor cursor = getContentResolver().query(
                NXPSettings.ReceiveConfirmChatData.CONTENT_URI,
                null,
                "type = 0 and isRead != 1 AND targetPlayID=?",
                new String[]{playID},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                totalReadCount++;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        if (totalReadCount > 0) {
            chatCountBadge.setVisibility(View.VISIBLE);
            chatCountBadge.setText(String.valueOf(totalReadCount));
        } else {
            chatCountBadge.setVisibility(View.GONE);
        }
    }

    /**
     * changeFriend true drops everything tied to the old friend (background, feed data, paging,
     * scroll) and reloads with initFeedData true; false keeps feed data and paging, only hiding
     * the overlay and resetting scroll. Both paths show the loading dialog.
     */
    public void setViewRefresh(boolean changeFriend, boolean refreshFeed) {
        if (changeFriend) {
            backgroundImage.setImageResource(R.drawable.game_none);
            chatCountBadge.setVisibility(View.GONE);
            mRefreshOverlay.setVisibility(View.VISIBLE);

            mAdapter.mFeedData = null;
            mAdapter.mType = 0;
            mAdapter.notifyDataSetChanged();

            // Scroll and tracker are reset so scroll-linked effects do not carry over from the
            // previous friend.
            mListMyFeed.setSelection(0);

            if (mListMyFeed.mScrollTracker != null) {
                mListMyFeed.mScrollTracker.intBuffer = null;
                mListMyFeed.mVerticalScrolled = 0;
            }

            mListMyFeed.setMoreDataProgressVisible(false);
            mObjectCutID = "0";
            mHasMoreData = false;
            initData(false, true, refreshFeed);
        } else {
            chatCountBadge.setVisibility(View.GONE);
            mRefreshOverlay.setVisibility(View.GONE);
            mListMyFeed.setSelection(0);

            if (mListMyFeed.mScrollTracker != null) {
                mListMyFeed.mScrollTracker.intBuffer = null;
                mListMyFeed.mVerticalScrolled = 0;
            }

            initData(false, false, refreshFeed);
        }
    }

    /**
     * ADD, BLOCK and UNBLOCK for the friend on screen reload without clearing the feed; MOVE to
     * another friend swaps mPlayID and resets everything; FEED_REFRESH reloads for any friend.
     */
    public class OfficialFriendHomeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.callalin.nxplay.official.friend.ADD") || action.equals("com.callalin.nxplay.official.friend.BLOCK") || action.equals("com.callalin.nxplay.official.friend.UNBLOCK")) {
                // Only acts when the extra names the friend on screen.
                if (intent.hasExtra("playID") && mPlayID.equals(intent.getStringExtra("playID"))) {
                    setViewRefresh(false, false);
                }
            } else if (action.equals("com.callalin.nxplay.official.friend.home.MOVE")) {
                // MOVE naming the friend already shown does nothing, avoiding a full reset.
                if (intent.hasExtra("playID") && !mPlayID.equals(intent.getStringExtra("playID"))) {
                    mPlayID = intent.getStringExtra("playID");
                    setViewRefresh(true, true);
                }
            } else if (action.equals("com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE")) {
                setIndividualTalkCount(mPlayID);
            } else if (action.equals("com.callalin.nxplay.official.friend.home.FEED_REFRESH")) {
                setViewRefresh(false, true);
            } else if (action.equals("com.callalin.nxplay.official.friend.home.FEED_COMMENT_UPDATE")) {
                // Both extras must be present as strings; a non-numeric count or a non-entity item
                // throws, is caught below, and nothing changes.
                Bundle data = intent.getExtras();
                if (data != null && mAdapter != null) {
                    if (data.containsKey("objectID") && data.containsKey("commentCount")) {
                        try {
                            String objectID = data.getString("objectID");
                            String commentCount = data.getString("commentCount");
                            int count = Integer.parseInt(commentCount);
                            // Only the object list holds feed entries
                            if (mAdapter.mType == 0 && mAdapter.mFeedData != null && mAdapter.mFeedData.size() > 0) {
                                // Stops at the first entry with a matching objectID; e.g. objectID
                                // "A" with commentCount "5" sets that entry's count to 5 and
                                // redraws the list.
                                for (Object item : mAdapter.mFeedData) {
                                    NXPFeedContentListEntity entity = (NXPFeedContentListEntity) item;
                                    if (entity.getObjectID().equals(objectID)) {
                                        entity.setFeedComment(count);
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests one feed page for the friend starting at objectCutID; the reply goes to
     * NXPOfficialFriendHomeActivity$10 with the cursor and refresh flag. mFeedData is created here
     * if absent but is not filled by this method.
     */
    public final void getFeedList(String playID, final String objectCutID, boolean pullToRefresh) {
        if (mFeedData == null)
            mFeedData = new ArrayList();

        HashMap<String, Object> params = new HashMap();
        params.put("nxpFriendPlayID", playID);
        params.put("objectCutID", objectCutID);
        new NXRetrofitAPI(this, NXPFeedContentListSet.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/getFeedList.nx", params, new NXPOfficialFriendHomeActivity$10(this, pullToRefresh, objectCutID));
    }

    /**
     * Resets scroll-linked state the same way the refresh paths do: hides the menu-bar nickname
     * when there is no header scroll view and returns the list and its tracker to the top; the
     * list steps are skipped while the list is null.
     */
    public final void clearAnimationValue() {

        if (mHeaderScrollView == null) {
            ViewPropertyAnimator.animate(this.OfficialFriendNickName)
                    .setDuration(0).alpha(0);
        }

        if (mListMyFeed != null) {
            mListMyFeed.setSelection(0);

            if (mListMyFeed.mScrollTracker != null) {
                mListMyFeed.mScrollTracker.intBuffer = null;
                mListMyFeed.mVerticalScrolled = 0;
            }
        }
    }
}
