/*
 * Builds the game tab: a fixed header with balances, favourite games, prime banners, shortcut
 * buttons and an event-banner pager, above a paged friend feed with swipe-to-refresh. onCreateView
 * inflates and wires every view, registers a broadcast receiver that updates badges, balances and
 * the feed, fills the header from cached favourites and banners through setInitV3Data, then resets
 * the feed with requestInitData(true). Feed paging shares mObjectCutID and mHasMoreData with
 * NXPGameTabFeedLoadMoreListener: "0" asks for the first page and each reply stores the next
 * cursor. Banner impression logs go out once per type and banner number, and not while the header
 * shows cached data.
 */
package com.callalin.nxplay.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.allgame.NXPAllGameActivity;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.cem.CemLog;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.custom.NXPFeedListView;
import com.callalin.nxplay.custom.NXPFeedListView$ItemViewScrollTrackerListener;
import com.callalin.nxplay.custom.NXPSwipeRefreshLayout;
import com.callalin.nxplay.entity.NXPGameEventInfo;
import com.callalin.nxplay.entity.NXPGameInitDataV3Info;
import com.callalin.nxplay.entity.NXPMyGameInfo;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPUserInfoResult;
import com.callalin.nxplay.feed.model.NXPFeedContentListEntity;
import com.callalin.nxplay.feed.model.NXPFeedContentListSet;
import com.callalin.nxplay.inventory.NXPInventoryActivity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.nexoncash.kt.NXPNexonCashHistoryActivity;
import com.callalin.nxplay.notice.NXPNoticeListActivity;
import com.callalin.nxplay.notificationcenter.NXPNotificationCenterActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendMainFeedListAdapter;
import com.callalin.nxplay.pointhistory.NXPPlayPointHistoryActivity;
import com.callalin.nxplay.safetycenter.NXPCertificationMainActivity;
import com.callalin.nxplay.supersonic.NXPEarnDailyActivity;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class NXPGameTabFragment extends NXPFragment {
	/**
	 * Request code for the notification center; a RESULT_OK reply with it hides alarmBullet in
	 * onActivityResult.
	 */
	private static final int REQ_CODE_READ_PN_LIST = 12121;
	public NXPSwipeRefreshLayout mSwipeRefreshLayout;
	public View mSwipeRefreshOverlay;
	/**
	 * Paging cursor sent as objectCutID; "0" asks for the first page and also tells
	 * NXPGameTabFeedLoadMoreListener.onError that nothing has loaded yet.
	 */
	public String mObjectCutID = "0";
	/**
	 * Whether the server reported further pages; it drives the load-more progress footer.
	 */
	public boolean mHasMoreData = false;
	public LayoutInflater mLayoutInflater;
	/**
	 * Registered in onCreateView, which first unregisters any earlier instance, and unregistered
	 * again in onDestroy.
	 */
	public ReceiverNotifyDataChanged mReceiverNotifyDataChanged = null;
	/**
	 * Set by the FEED_UPDATE broadcast and consumed once by requestFriendFeedListData on the next
	 * onResume.
	 */
	public boolean mIsNeedFeedUpdate;
	public NXPFeedListView mListMyFeed;
	public NXPOfficialFriendMainFeedListAdapter mNXPFeedListAdapter;

	/**
	 * These four flags are OR-ed by requestMenuTabBlilIconVisibility; only mIsNewNotice is written
	 * in this class.
	 */
	public boolean mIsNewNotice;
	public boolean mIsNewEvent;
	public boolean mIsNewSetting;
	public boolean mIsNewInventory;

	public View btnAlarm;
	public ImageView alarmBullet;


	// [s] 헤더 뷰 변수
	public ViewGroup mHeaderContainer; // 고정 헤더를 담는 컨테이너
	public View mHeaderView;
	public View mHeaderScrollView; // 기존 헤더 ScrollView
	public View mTitleLine;
	public TextView mMatchNewsTitle; // 경기 소식 타이틀

	public LottieAnimationView mBirthdayLottieView;

	public TextView mPlayPoint;
	public TextView mNexonCashAmount;
	public View mPlayPointLayout;
	public View mCashLayout;
	public TextView mInventoryCount;
	public View primeBannerLayout;
	public View primeBanner;
	public View primeIndicator;
	public View primeShopBanner;
	public View myGameLayout;
	public View btnAllGame;
	public TextView myGameTitle;
	public View myGameEmptyLayout;
	public View myGameErrorLayout;
	public View myGame1Layout;
	public View myGame2Layout;
	public View myGame3Layout;
	public ImageView myGame1Image;
	public ImageView myGame2Image;
	public ImageView myGame3Image;
	public TextView myGame1Name;
	public TextView myGame2Name;
	public TextView myGame3Name;
	public ImageView mBlitPlayPoint;
	public ImageView mBlitNexonCash;
	public ImageView mBlitInventory;
	public View btnInventory;
	public View btnCommunity;
	public View btnSafetyCenter;
	public View btnMaplePuzzle;
	public View btnDailyCharge;
	public View btnPointShop;
	public View btnPointCharge;
	public View btnNexonMarket;
	public View btnNotice;
	public View newNoticeBadge;
	/**
	 * Written to preferences under "newNoticeID" when the notice button is tapped.
	 */
	public int mNewNoticeID;

	public ViewPager mViewPagerGameEvent;
	public NXPGameEventPagerAdapter mGameEventPagerAdapter;
	public TextView textGameEventCount;
	/**
	 * Denominator of the page counter; setInitV3Data sets it to the size of the list handed to the
	 * pager adapter.
	 */
	public int mGameEventTotalCount; // 배너 총 개수

	public ImageView mTitleImage;

	public View pointTooltipLayout;
	public TextView pointTooltipText;

	public View inventoryTooltipLayout;
	public TextView inventoryTooltipText;

	/**
	 * Registered in onCreateView and passed to the puzzle and favourite-game launches; its result
	 * callback does nothing.
	 */
	public ActivityResultLauncher<Intent> maplePuzzleLauncher;
	// [e] 헤더 뷰 변수

	private static final int HANDLER_USERINFO_HIDE_ANI = 50;
	/**
	 * Built with the main looper, so this is the handler instance that hides the tooltips when
	 * setUserInfo's delayed message arrives.
	 */
	public final NXPGameTabHandler mHandler = new NXPGameTabHandler(this, Looper.getMainLooper());

	public NXPGameTabFragment() {
		new NXPGameTabHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;
		// The foldable layout is chosen only when all three hold: API level 36 or higher, a
		// hinge-angle sensor, and a smallest screen width of at least 600dp; otherwise the
		// standard layout is used.
		if (Build.VERSION.SDK_INT >= 36 && NXPApplication.mInstance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE) && NXPApplication.mInstance.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
			view = inflater.inflate(R.layout.fragment_game_tab_foldable_layout, null);
		} else {
			view = inflater.inflate(R.layout.fragment_game_tab_layout, null);
		}
		mLayoutInflater = LayoutInflater.from(mActivity);

		// [s] Broadcast 등록
		if (mReceiverNotifyDataChanged != null) {
			// A receiver left from an earlier onCreateView on this instance is removed first so
			// two receivers never listen at once; failures are only printed.
			try {
				mActivity.unregisterReceiver(mReceiverNotifyDataChanged);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every action added below is matched in ReceiverNotifyDataChanged.onReceive; a new action
		// needs a branch there too or it is ignored.
		mReceiverNotifyDataChanged = new ReceiverNotifyDataChanged();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
		filter.addAction("com.callalin.nxplay.official.friend.ADD");
		filter.addAction("com.callalin.nxplay.official.friend.BLOCK");
		filter.addAction("com.callalin.nxplay.official.friend.UNBLOCK");
		filter.addAction("com.callalin.nxplay.official.friend.home.CHECK_IN");
		filter.addAction("com.callalin.nxplay.official.friend.main.FEED_REFRESH");
		filter.addAction("com.callalin.nxplay.official.friend.home.FEED_UPDATE");
		filter.addAction("com.callalin.nxplay.official.friend.home.FEED_COMMENT_UPDATE");

		filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE");
		filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY");
		filter.addAction("com.callalin.nxplay.action.finish_balance_update");

		filter.addAction("com.callalin.nxplay.playlock.action.CLEAR_BULLET_INVENTORY");
		filter.addAction("com.callalin.nxplay.action.push_alert_refresh");
		filter.addAction("com.callalin.nxplay.profile.action.REFRESH_GAME_TAB");
		filter.addAction("com.callalin.nxplay.action.ACTION_CLEAR_GAME_TAB_BULLET_NOTICE");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
		ContextCompat.registerReceiver(mActivity, mReceiverNotifyDataChanged, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// [e] Broadcast 등록

		mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
		mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4d47eb"));

		// 스와이프 중 오버레이 뷰 초기화
		mSwipeRefreshOverlay = view.findViewById(R.id.swipeRefreshOverlay);

		// [s] 프로필 헤더 뷰 생성 및 설정
		mHeaderView = mLayoutInflater.inflate(R.layout.listheader_game_tab_layout, null);

		// 고정 헤더를 담을 컨테이너
		mHeaderContainer = view.findViewById(R.id.headerContainer);

		// 기존 헤더 ScrollView
		mHeaderScrollView = view.findViewById(R.id.headerScrollView);

		// 타이틀 바 뷰
		mTitleLine = view.findViewById(R.id.titleLine);

		// 플레이 포인트
		mPlayPoint = mHeaderView.findViewById(R.id.playpoint_text);

		// 넥슨 캐시
		mNexonCashAmount = mHeaderView.findViewById(R.id.nexoncash_text);

		// 플레이포인트 레이아웃
		mPlayPointLayout = mHeaderView.findViewById(R.id.playpoint_layout);

		// 캐시 레이아웃
		mCashLayout = mHeaderView.findViewById(R.id.cash_layout);

		// 인벤토리 개수
		mInventoryCount = mHeaderView.findViewById(R.id.inventory_text);

		// 프라임 배너 레이아웃
		primeBannerLayout = mHeaderView.findViewById(R.id.primeBannerLayout);

		// 프라임 배너
		primeBanner = mHeaderView.findViewById(R.id.primeBanner);

		// 프라임 인디케이터
		primeIndicator = mHeaderView.findViewById(R.id.primeIndicator);

		// 프라임 샵 배너
		primeShopBanner = mHeaderView.findViewById(R.id.primeShopBanner);

		// 즐겨찾기 레이아웃
		myGameLayout = mHeaderView.findViewById(R.id.my_game_layout);

		// 즐겨찾기 제목
		myGameTitle = mHeaderView.findViewById(R.id.myGameTitle);

		// 모든 게임보기
		btnAllGame = mHeaderView.findViewById(R.id.allgame_btn);

		// 즐겨찾기 등록 화면
		myGameEmptyLayout = mHeaderView.findViewById(R.id.my_game_empty_layout);

		// 즐겨찾기 에러
		myGameErrorLayout = mHeaderView.findViewById(R.id.my_game_error_layout);

		// The three favourite slots are filled in list order by setInitV3Data, which hides the
		// slots beyond the list size for one, two or three games.
		myGame1Layout = mHeaderView.findViewById(R.id.myGame1Layout);
		myGame2Layout = mHeaderView.findViewById(R.id.myGame2Layout);
		myGame3Layout = mHeaderView.findViewById(R.id.myGame3Layout);

		myGame1Image = mHeaderView.findViewById(R.id.myGame1Image);
		myGame2Image = mHeaderView.findViewById(R.id.myGame2Image);
		myGame3Image = mHeaderView.findViewById(R.id.myGame3Image);

		myGame1Name = mHeaderView.findViewById(R.id.myGame1Name);
		myGame2Name = mHeaderView.findViewById(R.id.myGame2Name);
		myGame3Name = mHeaderView.findViewById(R.id.myGame3Name);

		// 플레이포인트 버블 아이콘
		mBlitPlayPoint = mHeaderView.findViewById(R.id.blit_playpoint);

		// 넥슨 캐시 버블 아이콘
		mBlitNexonCash = mHeaderView.findViewById(R.id.blit_nexoncash);

		mBlitInventory = mHeaderView.findViewById(R.id.blit_inventory);

		// 인벤토리 버튼
		btnInventory = mHeaderView.findViewById(R.id.inventory_button);

		// 넥슨 커뮤니티 버튼
		btnCommunity = mHeaderView.findViewById(R.id.btnCommunity);

		// 안심 존 버튼
		btnSafetyCenter = mHeaderView.findViewById(R.id.btnSafetyCenter);

		// 메이플 퍼즐 버튼
		btnMaplePuzzle = mHeaderView.findViewById(R.id.btnMaplePuzzle);

		// 출석 체크 버튼
		btnDailyCharge = mHeaderView.findViewById(R.id.btnDailyCharge);

		// 포인트샵 버튼
		btnPointShop = mHeaderView.findViewById(R.id.btnPointShop);

		// 포인트충전 버튼
		btnPointCharge = mHeaderView.findViewById(R.id.btnPointCharge);

		// 넥슨마켓 버튼
		btnNexonMarket = mHeaderView.findViewById(R.id.btnNexonMarket);

		// 공지사항 버튼
		btnNotice = mHeaderView.findViewById(R.id.btnNotice);
		newNoticeBadge = mHeaderView.findViewById(R.id.blit_notice);

		//	알람 아이콘
		btnAlarm = view.findViewById(R.id.alarm_btn);
		alarmBullet = view.findViewById(R.id.alarm_bullet);

		// 피드 리스트
		mListMyFeed = view.findViewById(R.id.listMyFeed);
		mListMyFeed.setProgressBackgroundColor(Color.WHITE);

		// 게임 이벤트 뷰 페이저
		mViewPagerGameEvent = mHeaderView.findViewById(R.id.viewPagerGameEvent);
		textGameEventCount = mHeaderView.findViewById(R.id.textGameEventCount);

		// 경기 소식 타이틀
		mMatchNewsTitle = mHeaderView.findViewById(R.id.matchNewsTitle);

		// 포인트 툴팁
		pointTooltipLayout = mHeaderView.findViewById(R.id.pointTooltipLayout);
		pointTooltipText = mHeaderView.findViewById(R.id.pointTooltipText);

		// 인벤토리 툴팁
		inventoryTooltipLayout = mHeaderView.findViewById(R.id.inventoryTooltipLayout);
		inventoryTooltipText = mHeaderView.findViewById(R.id.inventoryTooltipText);

		// 타이틀 이미지
		mTitleImage = view.findViewById(R.id.title_image);

		TextView tvMyGameHelp = mHeaderView.findViewById(R.id.tvMyGameHelp);

		// Two span objects are needed because setting the same span a second time only moves it;
		// each one replaces a single '>' in the help text with the arrow drawable.
		ImageSpan imageSpan1 = new ImageSpan(requireContext(), R.drawable.my_game_arrow, ImageSpan.ALIGN_BOTTOM);
		ImageSpan imageSpan2 = new ImageSpan(requireContext(), R.drawable.my_game_arrow, ImageSpan.ALIGN_BOTTOM);

		String fullText = getString(R.string.my_game_desc);

		// 첫 번째 '>' 위치 찾기
		int firstArrowPosition = fullText.indexOf(">");

		// 두 번째 '>' 위치 찾기
		int secondArrowPosition = fullText.lastIndexOf(">");

		// [s] 연결이 필요한 텍스트 색상 처리
		int firstConnectWordPosition = fullText.lastIndexOf("에서");

		// Colours everything before the last occurrence of the marker word; if that word or a '>'
		// is absent, indexOf returns -1 and setSpan throws for the bad range.
		SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#8484e2")), 0, firstConnectWordPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// [e] 연결이 필요한 텍스트 색상 처리
		builder.setSpan(imageSpan1, firstArrowPosition, firstArrowPosition + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// With only one '>' in the text, both positions are equal and both image spans land on the
		// same character.
		builder.setSpan(imageSpan2, secondArrowPosition, secondArrowPosition + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		tvMyGameHelp.setText(builder);

		// 닉네임 셋팅
		myGameTitle.setText(String.format(getString(R.string.gametab_favorite_game), mNXPPrefCtl.getNexonComNickName()));

		mListMyFeed.setItemViewScrollTrackerListener(mScrollTrackerListener);
		mListMyFeed.setItemViewVisibleListener(new NXArMapActivity$16(this, 21));

		// 고정 헤더를 상단 컨테이너에 추가
		if (mHeaderContainer != null) {
			// 기존 부모가 있다면 제거
			if (mHeaderView.getParent() instanceof ViewGroup) {
				((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
			}
			// Header gets full width, wrapped height and a 20dp bottom margin; dp times display
			// density gives pixels, e.g. 20 × 2.75 = 55, truncated by the int cast.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);

			int bottomMarginInDp = 20;
			int bottomMarginInPx = (int) (bottomMarginInDp * getResources().getDisplayMetrics().density);
			params.bottomMargin = bottomMarginInPx;

			// The header becomes a fixed child of the container above the list instead of a list
			// header, so it stays put while the feed scrolls; it is detached from any earlier
			// parent first because a view can have only one parent.
			mHeaderContainer.addView(mHeaderView, params);

			// 고정 헤더에서 매치 뉴스 타이틀 및 하단 라인 숨기기 (스크롤 영역에서 처리)
			if (mMatchNewsTitle != null) {
				// The fixed header's own title is hidden; the copy added to the list below is the
				// one kept and given text later.
				mMatchNewsTitle.setVisibility(View.GONE);
			}
			View headerBottomLine = mHeaderView.findViewById(R.id.headerBottomLine);
			if (headerBottomLine != null) {
				headerBottomLine.setVisibility(View.GONE);
			}

			// 스크롤 영역에 경기 소식 타이틀 추가
			View matchNewsHeaderView = mLayoutInflater.inflate(R.layout.listheader_match_news_title, mListMyFeed, false);
			// mMatchNewsTitle is repointed to the list-header copy, so the later setText reaches
			// the scrolling title rather than the hidden one.
			mMatchNewsTitle = matchNewsHeaderView.findViewById(R.id.matchNewsTitle);
			mListMyFeed.addHeaderView(matchNewsHeaderView);

			// SwipeRefreshLayout의 child scroll 판단 로직 설정
			mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
				// Pull-to-refresh starts only when this returns false; the list can still scroll
				// up when its first visible row is past position 0 or that row's top is above 0,
				// e.g. position 0 with top -12 returns true and blocks the refresh.
				@Override
				public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
					// ListView가 맨 위에 있는지 확인
					if (mListMyFeed.getChildCount() == 0) {
						// An empty list counts as being at the top, so refresh is allowed.
						return false;
					}
					// 첫 번째 아이템이 보이고 있고, 그 아이템의 top이 0이면 맨 위
					return mListMyFeed.getFirstVisiblePosition() > 0 ||
							mListMyFeed.getChildAt(0).getTop() < 0;
				}
			});
		} else {
			// headerContainer가 없는 경우 기존 방식으로 fallback (다른 레이아웃 지원)
			mListMyFeed.addHeaderView(mHeaderView);
		}
		// [s] 친구 피드
		mNXPFeedListAdapter = new NXPOfficialFriendMainFeedListAdapter(mActivity);
		// Type 0 is the normal feed view; the adapter is attached to the list later, by
		// requestInitData(true).
		mNXPFeedListAdapter.mType = 0;
		// [e] 친구 피드

		// 경기 소식 타이틀 업데이트 (닉네임 포함)
		mMatchNewsTitle.setText(String.format(getString(R.string.gametab_match_news_title), mNXPPrefCtl.getNexonComNickName()));

		// onPageScrolled reports the leftmost visible page while dragging, so the counter shows
		// that page plus one, e.g. position 1 of three pages gives "2/3".
		mViewPagerGameEvent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// 페이지 카운트 업데이트
				setGameEventCount(position + 1);
			}

			@Override
			public void onPageSelected(int position) {
				// Impressions are logged on selection; sendBannerViewLog drops repeats for a
				// banner already logged.
				sendBannerViewLog(NXPGameTabFragment.this, position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Swipe To Refresh
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 스와이프 시작 시 오버레이 표시
				mSwipeRefreshOverlay.setVisibility(View.VISIBLE);

				// When hosted by NXPMainActivity, balances and user info are requested again; the
				// feed is then reset to its first-page state.
				if(mActivity instanceof NXPMainActivity) {

					// 플레이포인트, 넥슨캐시 재요청
					((NXPMainActivity) mActivity).gameInitData(true);

					((NXPMainActivity) mActivity).requestUserInfo();
				}

			 	// false keeps the adapter attached and only empties its rows; requestInitData also
			 	// hides the overlay and stops the spinner.
			 	requestInitData(false);
			}
		});

		btnAllGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_AllGame", null);
				Intent i = new Intent();
				i.setClass(mActivity, NXPAllGameActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		// 알람 버튼 클릭
        btnAlarm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(mActivity, NXPNotificationCenterActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started for a result so that a RESULT_OK return can hide alarmBullet.
                startActivityForResult(i, REQ_CODE_READ_PN_LIST);
                // Zero animation resources suppress the activity transition.
                mActivity.overridePendingTransition(0, 0);
            }
        });

		// 포인트 플레이 클릭
		mPlayPointLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new-charge flag and its bullet are cleared before opening history; request
				// code 100 maps to moveToPointChargeTab when the result is RESULT_OK.
				mNXPPrefCtl.setIsNewCharge(false);
				mBlitPlayPoint.setVisibility(View.GONE);

				Intent i = new Intent();
				i.setClass(mActivity, NXPPlayPointHistoryActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(i, 100);

				new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Point", null);
			}
		});

		// 넥슨 캐쉬 클릭
		mCashLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously to the same preference key setBalanceInfo reads to
				// decide this bullet's visibility.
				mNXPPrefCtl.getPref().edit().putBoolean("NexonCashIsNew", false).commit();
				mBlitNexonCash.setVisibility(View.GONE);

				Intent i = new Intent();
				i.setClass(mActivity, NXPNexonCashHistoryActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

				new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Cash", null);
			}
		});

		// 인벤토리 클릭
		btnInventory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNXPPrefCtl.setIsNewInventory(false);
				mBlitInventory.setVisibility(View.GONE);
				// This fragment's own receiver is registered for this action and hides the same
				// bullet again; other receivers for the action can clear theirs.
				NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.CLEAR_BULLET_INVENTORY");
				NXPInventoryActivity.Companion.startActivity(mActivity, 0);

				new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Inventory", null);
			}
		});

		// 플레이 페어 구독 하기
		primeBanner.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Prime", null);
			// The two prime banners differ only in the flag passed to sendRequestPrimeInit, false
			// here and true for the shop banner.
			if (mActivity instanceof NXPMainActivity) ((NXPMainActivity) mActivity).sendRequestPrimeInit(false);
		});

		// 프라임 구매 하기
		primeShopBanner.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_PrimeShop", null);
			if (mActivity instanceof NXPMainActivity) ((NXPMainActivity) mActivity).sendRequestPrimeInit(true);
		});

		// 넥슨 커뮤니티
		btnCommunity.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_NxpComm", null);
			new NXBrowserManager().goURL(mActivity, "https://forum.example/community");
		});

		// 안심 존
		btnSafetyCenter.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Security", null);
			Intent i = new Intent(mActivity, NXPCertificationMainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			NXPGameTabFragment.this.startActivity(i);
		});

		// The result callback is empty; the launcher is used only to start the puzzle and
		// favourite-game screens.
		maplePuzzleLauncher = this.registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> {
				}
		);

		// 메이플 퍼즐
		btnMaplePuzzle.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Maplepuzzle", null);
			final StringBuilder puzzleUrl = new StringBuilder();
			puzzleUrl.append("https://puzzle.example/intro/index.html?start=5");
			long totalMemory = 0L;
			try {
				ActivityManager actManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
				actManager.getMemoryInfo(memInfo);
				// Total RAM is sent in MiB by dividing bytes by 1048576 (1024 × 1024), e.g.
				// 8,589,934,592 bytes gives 8192; if the lookup throws, the URL carries ram=0.
				totalMemory = memInfo.totalMem / 1048576;
			} catch (Exception e) {
				e.printStackTrace();
			}

			puzzleUrl.append("&ram=").append(totalMemory);
			puzzleUrl.append("&mobile=").append(Build.MODEL);

			NXBrowserManager browserManager = new NXBrowserManager();
			browserManager.openMaplePuzzle(requireActivity(), puzzleUrl.toString(), maplePuzzleLauncher);
		});

		// 출석 체크
		btnDailyCharge.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Checkin", null);
			Intent intent = new Intent(mActivity, NXPEarnDailyActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		});

		// 포인트샵
		btnPointShop.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Shop", null);
			// Tab switches happen only inside NXPMainActivity; in any other host the click only
			// logs.
			if (mActivity != null && mActivity instanceof NXPMainActivity) {
				((NXPMainActivity) mActivity).moveToPointShopTab();
			}
		});

		// 포인트충전
		btnPointCharge.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_PointCharge", null);
			if (mActivity != null && mActivity instanceof NXPMainActivity) {
				((NXPMainActivity) mActivity).moveToPointChargeTab();
			}
		});

		// 넥슨마켓
		btnNexonMarket.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Market", null);
			// Only a stored version of 1 checks the account with the server before opening the
			// market; any other stored version opens it directly.
			if (mNXPPrefCtl.getMemberATLVersion() == 1) {
				showLoadingDialog();
				NXRetrofitAPI<NXPNXAccountEntity> nxAPICheckNXMemberATLVersion = new NXRetrofitAPI<>(mActivity, NXPNXAccountEntity.class, NXRetrofitAPI.CRYPTTYPE.UDID);
				nxAPICheckNXMemberATLVersion.request("/svc/checkNexonComAccount.nx", null, new NXRetrofitAPI.NXAPIListener() {
					@Override
					public void onComplete(NXPAPIResult apiResult) {
						NXPNXAccountEntity nxAPIResult = (NXPNXAccountEntity) apiResult;
						// Version 1 from the server shows the auth dialog with the returned token.
						// Version 2 migrates first and opens the market from the callback; any other
						// version opens it at once.
						if (nxAPIResult.nexonComATLVersion == 1) {
							dismissLoadingDialog();
							NXPUtil.showAtl2AuthDialog(mActivity, nxAPIResult.encryptToken);
						} else if (nxAPIResult.nexonComATLVersion == 2) {
							NXPUtil.migrateToAtl2(mActivity, null, () -> NXBrowserManager.goMarketBrowser(mActivity, "https://market.example"));
						} else {
							dismissLoadingDialog();
							NXBrowserManager.goMarketBrowser(mActivity, "https://market.example");
						}
					}

					@Override
					public void onError(int errorCode, String errorMsg, NXPAPIResult apiResult, Exception e) {
						dismissLoadingDialog();
						showErrorAlertMessage(errorCode, errorMsg, null, false);
					}
				});
			} else {
				NXBrowserManager.goMarketBrowser(requireActivity(), "https://market.example");
			}
		});

		// 공지사항
		btnNotice.setOnClickListener(v -> {
			new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_Notice", null);
			newNoticeBadge.setVisibility(View.GONE);
			// The badge is cleared both on screen and in mIsNewNotice, which feeds the menu-tab
			// icon recomputed below.
			mIsNewNotice = false;

			// 신규 공지사항일 경우 공지사항 트레이 실행시에 신규 공지사항 전체 읽음 처리
			mNXPPrefCtl.getEditor().putInt("newNoticeID", mNewNoticeID).commit();
			// Runs after mIsNewNotice is cleared so the menu-tab icon hides when no other flag
			// remains set.
			requestMenuTabBlilIconVisibility();
			// 트레이 신규 공지사항 메뉴 초기화 브로드캐스트
			NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.action.ACTION_CLEAR_MENU_TAB_BULLET_NOTICE");

			Intent i = new Intent(mActivity, NXPNoticeListActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		});

		// UserInfo 유저 정보 셋팅
		setUserInfo(false, null);

		// 애플리케이션 재시작시 데이터 바로 표시 셋팅
		if(mActivity instanceof NXPMainActivity) {
			// Cached favourites and banners are read from content providers so the header shows
			// data at once; each read has its own try block so a failure in one does not skip the
			// other.
			Context context = mActivity;
			NXPGameInitDataV3Info cacheInitData = new NXPGameInitDataV3Info();

			// 캐시된 즐겨찾기 게임
			try {
				Cursor cursor = context.getContentResolver().query(NXPSettings.MyGameForCache.CONTENT_URI, null, null, null, null);
				ArrayList<NXPMyGameInfo> myGameList = new ArrayList<>();
				// With no rows, setMyGameList is never called on the cache object.
				if (cursor != null && cursor.moveToFirst()) {
					do {
						NXPMyGameInfo myGame = new NXPMyGameInfo();
						myGame.setLandingUrl(cursor.getString(cursor.getColumnIndexOrThrow("landingUrl")));
						myGame.setPlayID(cursor.getString(cursor.getColumnIndexOrThrow("playID")));
						myGame.setGameName(cursor.getString(cursor.getColumnIndexOrThrow("gameName")));
						myGame.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("imageUrl")));
						myGame.setOfficialFriend(cursor.getInt(cursor.getColumnIndexOrThrow("landingUrl")) == 1);
						myGameList.add(myGame);
					} while (cursor.moveToNext());
					cacheInitData.setMyGameList(myGameList);
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 캐시된 게임 이벤트 배너
			try {
				Cursor cursor = context.getContentResolver().query(NXPSettings.GameEventForCache.CONTENT_URI, null, null, null, null);
				ArrayList<NXPGameEventInfo> gameEventList = new ArrayList<>();
				if (cursor != null && cursor.moveToFirst()) {
					do {
						NXPGameEventInfo gameEvent = new NXPGameEventInfo();
						gameEvent.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
						gameEvent.setAdBannerNo(cursor.getLong(cursor.getColumnIndexOrThrow("adBannerNo")));
						gameEvent.setListBannerUrl(cursor.getString(cursor.getColumnIndexOrThrow("listBannerUrl")));
						gameEvent.setPageUrl(cursor.getString(cursor.getColumnIndexOrThrow("pageUrl")));
						gameEventList.add(gameEvent);
					} while (cursor.moveToNext());
					cacheInitData.setGameEventList(gameEventList);
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// true marks the data as cached, which skips the prime preference writes and
			// suppresses banner impression logs until setInitV3Data runs with fresh data.
			setInitV3Data(cacheInitData, true);
		}

		// 피드 리스트 초기화
		requestInitData(true);

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies act: the notification center code hides the alarm bullet, 100
		// moves to the charge tab and 101 to the shop tab, each tab move only inside
		// NXPMainActivity.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQ_CODE_READ_PN_LIST) {
				alarmBullet.setVisibility(View.GONE);
			} else if (requestCode == 100) {
				if (mActivity != null && mActivity instanceof NXPMainActivity) {
					((NXPMainActivity) mActivity).moveToPointChargeTab();
				}
			} else if (requestCode == 101) {
				if (mActivity != null && mActivity instanceof NXPMainActivity) {
					((NXPMainActivity) mActivity).moveToPointShopTab();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		if (mReceiverNotifyDataChanged != null) {
			try {
				mActivity.unregisterReceiver(mReceiverNotifyDataChanged);
				// The field is nulled only when unregistering succeeds.
				mReceiverNotifyDataChanged = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 핸들러 콜백 제거
		mBirthdayAnimHandler.removeCallbacksAndMessages(null);

		// 애니메이션 리소스 해제
		if (mBirthdayLottieView != null) {
			// Cancelling and nulling the view lets setBirthDayMode add a fresh one later, since it
			// returns early while the field is set.
			mBirthdayLottieView.cancelAnimation();
			mBirthdayLottieView = null;
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 애니메이션 일시정지
		if (mBirthdayLottieView != null) {
			// Pending callbacks are removed only when the birthday view exists; onResume resumes
			// the animation but posts nothing back.
			mBirthdayLottieView.pauseAnimation();
			// Handler 콜백 제거
			mBirthdayAnimHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 애니메이션 재개
		if (mBirthdayLottieView != null) {
			mBirthdayLottieView.resumeAnimation();
		}
		// Reloads the first feed page only if a FEED_UPDATE broadcast arrived since the last
		// reload.
		requestFriendFeedListData();
		if (mViewPagerGameEvent == null) return;

		mViewPagerGameEvent.removeCallbacks(mBannerViewLogRunnable);
		// Removing before posting means a single impression log runs 300ms after resume, however
		// often onResume fires.
		mViewPagerGameEvent.postDelayed(mBannerViewLogRunnable, 300);
	}

	public final void requestFriendFeedListData() {
		// The flag is cleared before the request is sent, so a second call without a new broadcast
		// returns at once.
		if (mIsNeedFeedUpdate) {
			mIsNeedFeedUpdate = false;
		} else {
			return;
		}

		mHasMoreData = false;
		// Resetting the cursor to "0" asks for the first page.
		mObjectCutID = "0";

		final HashMap<String, Object> parameters = new HashMap<>();
		parameters.put("objectCutID", mObjectCutID);

		showLoadingDialog();
		NXRetrofitAPI<NXPFeedContentListSet> nxpAPIRequestMyFeed = new NXRetrofitAPI<>(mActivity, NXPFeedContentListSet.class, NXRetrofitAPI.CRYPTTYPE.UDID);
		nxpAPIRequestMyFeed.request("/game/feedlist.nx", parameters, new NXRetrofitAPI.NXAPIListener() {
			@Override
			public void onComplete(NXPAPIResult apiResult) {
				NXPFeedContentListSet nxAPIResult = (NXPFeedContentListSet) apiResult;
				// The dialog shown before the request is dismissed on both outcomes.
				dismissLoadingDialog();
				if (nxAPIResult != null) {
					// A non-empty cursor in the reply means the feed has content; an empty one
					// falls through to the friend-count check.
					if (!TextUtils.isEmpty(nxAPIResult.objectCutID)) {
						mHasMoreData = nxAPIResult.hasMore;
						mObjectCutID = nxAPIResult.objectCutID;

						// 피드 리스트
						mNXPFeedListAdapter.mType = 0;
						List<NXPFeedContentListEntity> objectContents = nxAPIResult.objectContents;
						ArrayList dataContainer = mNXPFeedListAdapter.mDataContainer;
						// Rows replace the current ones rather than being appended as in the
						// load-more path; a reply with no rows leaves the old rows in place under
						// type 0.
						if (objectContents != null && objectContents.size() > 0) {
							dataContainer.clear();
							dataContainer.addAll(objectContents);
							mNXPFeedListAdapter.notifyDataSetChanged();
						}
						mListMyFeed.setMoreDataLoadEnd();
						mListMyFeed.setMoreDataProgressVisible(mHasMoreData);
						mListMyFeed.setContentType(0);
						mSwipeRefreshLayout.setEnabled(true);

					} else if (nxAPIResult.userNxpFriendCount == 0) {
						// No friends: type 1 on both adapter and list, and paging stops.
						mHasMoreData = false;
						mObjectCutID = "0";

						// 친구등록 뷰
						mNXPFeedListAdapter.mType = 1;
						mNXPFeedListAdapter.notifyDataSetChanged();
						mListMyFeed.setMoreDataLoadEnd();
						mListMyFeed.setContentType(1);
						mSwipeRefreshLayout.setEnabled(true);
					} else {
						// Friends exist but nothing came back: type -1 on both adapter and list.
						mHasMoreData = false;
						mObjectCutID = "0";

						// 내용이 없습니다. 뷰
						mNXPFeedListAdapter.mType = -1;
						mNXPFeedListAdapter.notifyDataSetChanged();
						mListMyFeed.setMoreDataLoadEnd();
						mListMyFeed.setContentType(-1);
						mSwipeRefreshLayout.setEnabled(true);
					}

					try {
						// Scrolls back to the top after any non-null reply; exceptions are only
						// printed.
						mListMyFeed.setSelection(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg, NXPAPIResult apiResult, Exception e) {
				dismissLoadingDialog();

				mHasMoreData = false;
				// Paging stops on any error so no further page requests follow.
				mObjectCutID = "0";

				// View 3 is the default. Codes -26, -29, -9 and -97 switch to view 4 without a
				// dialog. Codes 1424, 1430 and NXPAPI_ERROR stay on view 3 silently. Any other code
				// also shows a dialog.
				mNXPFeedListAdapter.mType = 3;
				mListMyFeed.setContentType(3);

				switch (errorCode) {
					case NXRetrofitAPI.NXPAPI_ERROR:
						mNXPFeedListAdapter.mType = 3;
						break;
					case -26:
					case -29:
					case -9:
					case -97:
						mNXPFeedListAdapter.mType = 4;
						mListMyFeed.setContentType(4);
						break;
					case 1424:
					case 1430:
						break;
					default:
						showErrorAlertMessage(errorCode, errorMsg, null, false);
						break;
				}
			}
		});
	}

	/** The next page of the feed after mObjectCutID, added to the rows already loaded. */
	public final void requestMoreFeedListData() {
		final HashMap<String, Object> parameters = new HashMap<>();
		parameters.put("objectCutID", mObjectCutID);
		// Sends the cursor stored by the previous reply; NXPGameTabFeedLoadMoreListener then
		// stores the next one, so each call asks for the page after the last one received.
		new NXRetrofitAPI<>(mActivity, NXPFeedContentListSet.class, NXRetrofitAPI.CRYPTTYPE.UDID)
				.request("/game/feedlist.nx", parameters, new NXPGameTabFeedLoadMoreListener(this));
	}

	public final NXPFeedListView$ItemViewScrollTrackerListener mScrollTrackerListener = new NXPFeedListView$ItemViewScrollTrackerListener() {
		@Override
		public void onScrollStateChanged(int scrollState) {

		}

		@Override
		public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrolled(int verticalScrolled) {

		}
	};

	/**
	 * Handles the actions registered in onCreateView; an action matching no branch has no effect.
	 */
	public class ReceiverNotifyDataChanged extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			String action = paramIntent.getAction();
			if (action.equals("com.callalin.nxplay.official.friend.ADD") || action.equals("com.callalin.nxplay.official.friend.BLOCK") || action.equals("com.callalin.nxplay.official.friend.UNBLOCK")) {
				// 공식 친구 추가/차단/해제는 처리하지 않는다.
			} else if (action.equals("com.callalin.nxplay.official.friend.main.FEED_REFRESH")) {
				// 재시작을 요청한다.
				NXPGameTabFragment.this.requestInitData(false);

				// 플레이포인트, 넥슨캐시 재요청
				if(mActivity instanceof NXPMainActivity) {
					((NXPMainActivity) mActivity).showLoadingDialog();
					((NXPMainActivity) mActivity).gameInitData(true);

					((NXPMainActivity) mActivity).requestUserInfo();
				}

			} else if (action.equals("com.callalin.nxplay.official.friend.home.FEED_UPDATE")) {
				// Only sets the flag; the reload happens in requestFriendFeedListData on the next
				// onResume.
				mIsNeedFeedUpdate = true;
			} else if (action.equals("com.callalin.nxplay.official.friend.home.FEED_COMMENT_UPDATE")) {
				Bundle b = paramIntent.getExtras();
				if (b != null && mNXPFeedListAdapter != null) {
					if (b.containsKey("objectID") && b.containsKey("commentCount")) {
						try {
							String strObjectID = b.getString("objectID");
							String strCommentCount = b.getString("commentCount");
                            NXPOfficialFriendMainFeedListAdapter mNXPFeedListAdapter1 = mNXPFeedListAdapter;
                            // Both extras are read as strings; a non-numeric count throws and is
                            // caught, leaving every row unchanged.
                            int count = Integer.parseInt(strCommentCount);
                            ArrayList dataContainer = mNXPFeedListAdapter1.mDataContainer;
                            if (dataContainer != null && dataContainer.size() > 0) {
                                for (Object objTarget : dataContainer) {
                                    NXPFeedContentListEntity s = (NXPFeedContentListEntity) objTarget;
									// Only the first row whose object ID matches is updated, then
									// the adapter redraws and the loop stops, e.g. objectID "A7"
									// with commentCount "5" sets that row's comment count to 5.
									if (s.getObjectID().equals(strObjectID)) {
                                        s.setFeedComment(count);
                                        mNXPFeedListAdapter1.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (action.equals("com.callalin.nxplay.official.friend.home.CHECK_IN")) {
			} else if (action.equals("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_CHARGE")) {
				// These bullets are shown directly, without touching the preference flags that
				// setBalanceInfo reads.
				mBlitPlayPoint.setVisibility(View.VISIBLE);
			} else if (action.equals("com.callalin.nxplay.playlock.action.PLAYLOCK_NEW_INVENTORY")) {
				mBlitInventory.setVisibility(View.VISIBLE);
			} else if (action.equals("com.callalin.nxplay.action.finish_balance_update")) {
				// Re-reads balances and bullet flags from preferences.
				setBalanceInfo();
			} else if (action.equals("com.callalin.nxplay.playlock.action.CLEAR_BULLET_INVENTORY")) {
				mBlitInventory.setVisibility(View.GONE);
			} else if (action.equals("com.callalin.nxplay.action.push_alert_refresh")) {
				alarmBullet.setVisibility(View.VISIBLE);
			} else if (action.equals("com.callalin.nxplay.profile.action.REFRESH_GAME_TAB")) {
				// 플레이포인트, 넥슨캐시 재요청
				if(mActivity instanceof NXPMainActivity) {
					((NXPMainActivity) mActivity).gameInitData(true);

					((NXPMainActivity) mActivity).requestUserInfo();
				}
				// false keeps the adapter and empties its rows.
				NXPGameTabFragment.this.requestInitData(false);
			} else if (action.equals("com.callalin.nxplay.action.ACTION_CLEAR_GAME_TAB_BULLET_NOTICE")) {
				// 공지사항 백그라운드 호출 후 Notice_Badge 제거
				newNoticeBadge.setVisibility(View.GONE);
				mIsNewNotice = false;
				// The menu-tab icon is recomputed after the flag clears.
				requestMenuTabBlilIconVisibility();
			}
		}
	}

	/**
	 * 피드 리스트 상태를 초기화한다.
	 * initDataClear : true 이면 어댑터를 다시 지정하고, false 이면 데이터만 비운다.
	 */
	public final void requestInitData(boolean initDataClear) {
		// Returns the feed to its first-page state: cursor "0", hasMore true and type 0 on adapter
		// and list; no request is sent here.
		mObjectCutID = "0";
		mHasMoreData = true;

		mListMyFeed.setMoreDataLoadEnd();
		mNXPFeedListAdapter.mType = 0;
		mNXPFeedListAdapter.notifyDataSetChanged();

		mListMyFeed.setMoreDataLoadEnd();
		mListMyFeed.setContentType(0);

		// true attaches the adapter, as onCreateView does once; false keeps it and empties
		// mDataContainer so rows from the next reply start fresh.
		if (initDataClear)
			mListMyFeed.setAdapter(mNXPFeedListAdapter);
		else {
			mNXPFeedListAdapter.mDataContainer.clear();
			mNXPFeedListAdapter.notifyDataSetChanged();
		}

		// 스와이프 완료 시 오버레이 숨김
		mSwipeRefreshOverlay.setVisibility(View.GONE);
		// Hides the overlay shown in onRefresh and stops the spinner, ending a pull-to-refresh.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	public final void setUserInfo(boolean setTooltipMessage, NXPUserInfoResult userInfoResult) {
		try {
			// Tooltips are set only when a result is passed.
			if (setTooltipMessage && userInfoResult != null) {
				setExpirationTooltip(userInfoResult);
			}

			// Message 50 matches the check in NXPGameTabHandler, which hides both tooltips 2000ms
			// later; it is posted on every call, with or without a result.
			mHandler.sendEmptyMessageDelayed(HANDLER_USERINFO_HIDE_ANI, 2000);

			myGameTitle.setText(String.format(mActivity.getString(R.string.gametab_favorite_game), mNXPPrefCtl.getNexonComNickName()));
			// An exception anywhere in the block silently skips the remaining steps.
			setBalanceInfo();
		} catch (Exception e) {
		}
	}

	public final void setBalanceInfo() {
		// A negative stored value shows "-"; otherwise the number is grouped for the locale, e.g.
		// 1234567 gives "1,234,567" in an English locale.
		if (mNXPPrefCtl.getPlayLockPointBalance() < 0) {
			mPlayPoint.setText("-");
		} else {
			mPlayPoint.setText(String.format("%,d", mNXPPrefCtl.getPlayLockPointBalance()));
		}

		if (mNXPPrefCtl.getNexonCashBalance() < 0) {
			mNexonCashAmount.setText("-");
		} else {
			mNexonCashAmount.setText(String.format("%,d", mNXPPrefCtl.getNexonCashBalance()));
		}

		if (mNXPPrefCtl.getNexonInventoryCount() < 0) {
			mInventoryCount.setText("-");
		} else {
			mInventoryCount.setText(String.format("%,d", mNXPPrefCtl.getNexonInventoryCount()));
		}

		// Bullet visibility follows preference flags that the click handlers clear.
		mBlitPlayPoint.setVisibility(mNXPPrefCtl.getPref().getBoolean("PlayLockIsNewCharge", false) ? View.VISIBLE : View.GONE);
		mBlitInventory.setVisibility(mNXPPrefCtl.getPref().getBoolean("PlayLockIsNewInventory", false) ? View.VISIBLE : View.GONE);
		mBlitNexonCash.setVisibility(mNXPPrefCtl.getPref().getBoolean("NexonCashIsNew", false) ? View.VISIBLE : View.GONE);
	}

	// 타이틀 로고를 생일 로티 애니메이션으로 교체
	public final void setBirthDayMode() {
		// 이미 모드가 켜져있다면 중복 실행 방지
		if (mBirthdayLottieView != null) return;

		// Works only when the title image sits in a RelativeLayout, since the layout params below
		// are RelativeLayout ones; otherwise nothing changes and the field stays null so a later
		// call can try again.
		if (mTitleImage != null && mTitleImage.getParent() instanceof RelativeLayout) {
			mTitleImage.setVisibility(View.GONE);
			// 15dp converted to pixels, e.g. 15 × 3.0 = 45.
			int margin = (int) (15 * getResources().getDisplayMetrics().density);

			// 1. LottieAnimationView 생성
			mBirthdayLottieView = new LottieAnimationView(mActivity);

			// 2. 레이아웃 파라미터 설정
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, // 너비: 내용물만큼
					ViewGroup.LayoutParams.MATCH_PARENT // 높이: 전체 채움
			);

			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			mBirthdayLottieView.setAdjustViewBounds(true);
			params.leftMargin = margin;
			mBirthdayLottieView.setLayoutParams(params);

			mBirthdayLottieView.setScaleType(ImageView.ScaleType.FIT_START);

			// 3. 애니메이션 설정 (raw 폴더에 lottie json 파일이 있어야 함)
			mBirthdayLottieView.setAnimation(R.raw.nexonplay_birthday_logo_003);
			// Loops until paused in onPause or cancelled in onDestroy.
			mBirthdayLottieView.setRepeatCount(LottieDrawable.INFINITE);

			// 4. 클릭 이벤트 설정
			mBirthdayLottieView.setOnClickListener(view -> {
			});

			// 5. 원래 로고 뒤에 추가 (z-order를 위해 index 삽입, 지우지 않음!)
			((ViewGroup) mTitleImage.getParent()).addView(mBirthdayLottieView, 0);

			// 6. 애니메이션 시작
			mBirthdayLottieView.playAnimation();
		}
	}

	/**
	 * 유저 포인트, 인벤토리 유효기간 notice
	 *
	 * @param userInfoResult
	 */
	public final void setExpirationTooltip(NXPUserInfoResult userInfoResult) {

		// point, inventory 둘다 디데이가 있을 경우
		if ((userInfoResult.playPointDDay >= 0 && userInfoResult.playPointDDay <= 3) && (userInfoResult.randomBoxDDay >= 0 && userInfoResult.randomBoxDDay <= 3)) {
			// 둘 중 하나만 우선으로 보여야 함. 디데이가 더 적게 남은 것을 우선으로 한다.
			if (userInfoResult.playPointDDay <= userInfoResult.randomBoxDDay) {
				// playpoint 유효기간 표출
				pointTooltipLayout.setVisibility(View.VISIBLE);
				// When both values are within 0..3 the smaller wins and ties go to points because
				// the test is <=, e.g. both at 2 shows the point tooltip.
				inventoryTooltipLayout.setVisibility(View.GONE);
				if (userInfoResult.playPointDDay == 0) { // D-Day 라면
					pointTooltipText.setText(mActivity.getString(R.string.expiration_dday_point_tooltip_text));
				} else { // D-1,2,3 이면
					// The day count is the format argument, e.g. 2 for two days left.
					String pointTooltipMessage = String.format(mActivity.getString(R.string.expiration_point_tooltip_text), userInfoResult.playPointDDay);
					pointTooltipText.setText(pointTooltipMessage);
				}
			} else {
				// randombox 유효기간 표출
				pointTooltipLayout.setVisibility(View.GONE);
				// Example: point 3 and box 1 show the inventory tooltip with 1.
				inventoryTooltipLayout.setVisibility(View.VISIBLE);
				if (userInfoResult.randomBoxDDay == 0) { // D-Day 라면
					inventoryTooltipText.setText(mActivity.getString(R.string.expiration_dday_inventory_tooltip_text));
				} else { // D-1,2,3 이면
					String inventoryTooltipMessage = String.format(mActivity.getString(R.string.expiration_inventory_tooltip_text), userInfoResult.randomBoxDDay);
					inventoryTooltipText.setText(inventoryTooltipMessage);
				}
			}
		} else if ((userInfoResult.playPointDDay >= 0 && userInfoResult.playPointDDay <= 3) && userInfoResult.randomBoxDDay == -1) { // playpoint 만 디데이가 있을 경우, randombox 는 필드가 아예 존재하지 않는다.
			// playpoint 유효기간 표출
			pointTooltipLayout.setVisibility(View.VISIBLE);
			// -1 marks the other value as absent; this branch needs points within 0..3 and box
			// exactly -1.
			inventoryTooltipLayout.setVisibility(View.GONE);

			if (userInfoResult.playPointDDay == 0) { // D-Day 라면
				pointTooltipText.setText(mActivity.getString(R.string.expiration_dday_point_tooltip_text));
			} else { // D-1,2,3 이면
				String pointTooltipMessage = String.format(mActivity.getString(R.string.expiration_point_tooltip_text), userInfoResult.playPointDDay);
				pointTooltipText.setText(pointTooltipMessage);
			}
		} else if (userInfoResult.playPointDDay == -1 && (userInfoResult.randomBoxDDay >= 0 && userInfoResult.randomBoxDDay <= 3)) { // randombox 만 디데이가 있을 경우, playpoint 는 필드가 아예 존재하지 않는다.
			// randombox 유효기간 표출
			pointTooltipLayout.setVisibility(View.GONE);
			// Any other combination, such as a value above 3, leaves both tooltips as they were.
			inventoryTooltipLayout.setVisibility(View.VISIBLE);

			if (userInfoResult.randomBoxDDay == 0) { // D-Day 라면
				inventoryTooltipText.setText(mActivity.getString(R.string.expiration_dday_inventory_tooltip_text));
			} else { // D-1,2,3 이면
				String inventoryTooltipMessage = String.format(mActivity.getString(R.string.expiration_inventory_tooltip_text), userInfoResult.randomBoxDDay);
				inventoryTooltipText.setText(inventoryTooltipMessage);
			}
		}
	}

	public final void setInitV3Data(NXPGameInitDataV3Info initData, boolean isCachedBannerList) {
		if (initData != null) {

			// The banner row shows when either banner is available; the preference writes below
			// are skipped for cached data so cache never overwrites values from the server.
			if (initData.getIsPrimeMemeber() || initData.getIsPrimeShopAvailable()) {
				primeBannerLayout.setVisibility(View.VISIBLE);
			} else {
				primeBannerLayout.setVisibility(View.GONE);
			}

			// [s] 프라임 멤버인지
			if (initData.getIsPrimeMemeber()) {
				primeBanner.setVisibility(View.VISIBLE);
				if (!isCachedBannerList) {
					mNXPPrefCtl.getPref().edit().putBoolean("menuPrimeBanner", true).commit();
				}
			} else {
				primeBanner.setVisibility(View.GONE);
				if (!isCachedBannerList) {
					mNXPPrefCtl.getPref().edit().putBoolean("menuPrimeBanner", false).commit();
				}
			}

			if (initData.getIsPrimeShopAvailable()) {
				primeShopBanner.setVisibility(View.VISIBLE);
				if (!isCachedBannerList) {
					mNXPPrefCtl.setIsShowMenuPrimeShop(true);
				}
			} else {
				primeShopBanner.setVisibility(View.GONE);
				if (!isCachedBannerList) {
					mNXPPrefCtl.setIsShowMenuPrimeShop(false);
				}
			}
			// [e] 프라임 멤버인지

			if (initData.getIsPrimeMemeber() && !initData.getIsPrimeShopAvailable()) {
				// A single banner gets the full background and no indicator; both banners get
				// separate backgrounds and the indicator; neither hides the indicator.
				primeBanner.setBackgroundResource(R.drawable.main_prime_bg_selector);
				primeIndicator.setVisibility(View.GONE);
			} else if (!initData.getIsPrimeMemeber() && initData.getIsPrimeShopAvailable()) {
				primeShopBanner.setBackgroundResource(R.drawable.main_prime_bg_selector);
				primeIndicator.setVisibility(View.GONE);
			} else if (initData.getIsPrimeMemeber() && initData.getIsPrimeShopAvailable()) {
				primeBanner.setBackgroundResource(R.drawable.main_prime_lounge_bg_selector);
				primeShopBanner.setBackgroundResource(R.drawable.main_prime_shop_bg_selector);
				primeIndicator.setVisibility(View.VISIBLE);
			} else {
				primeIndicator.setVisibility(View.GONE);
			}

			// [S] 유저 즐겨찾기 게임
			// 타이틀 텍스트
			List<NXPMyGameInfo> myGameList = initData.getMyGameList();
			// One to three games fill slots in order; a list longer than three matches no case, so
			// slot views and click listeners keep their previous state.
			if (myGameList != null && myGameList.size() > 0) {
				myGameLayout.setVisibility(View.VISIBLE);
				myGameEmptyLayout.setVisibility(View.GONE);
				myGameErrorLayout.setVisibility(View.GONE);

				btnAllGame.setVisibility(View.VISIBLE);
				int myGameCount = myGameList.size();
				switch (myGameCount) {
					case 3:
						myGame1Layout.setVisibility(View.VISIBLE);
						myGame2Layout.setVisibility(View.VISIBLE);
						myGame3Layout.setVisibility(View.VISIBLE);

						NXPImageUtils.displayCircleImageFromUrl(mActivity, myGameList.get(0).getImageUrl(), myGame1Image);
						myGame1Name.setText(myGameList.get(0).getGameName());

						NXPImageUtils.displayCircleImageFromUrl(mActivity, myGameList.get(1).getImageUrl(), myGame2Image);
						myGame2Name.setText(myGameList.get(1).getGameName());

						NXPImageUtils.displayCircleImageFromUrl(mActivity, myGameList.get(2).getImageUrl(), myGame3Image);
						myGame3Name.setText(myGameList.get(2).getGameName());

						// 즐겨찾기 이벤트 처리
						setMyGameOnClickListener(myGame1Layout, myGameList.get(0));
						setMyGameOnClickListener(myGame2Layout, myGameList.get(1));
						setMyGameOnClickListener(myGame3Layout, myGameList.get(2));
						break;
					case 2:
						myGame1Layout.setVisibility(View.VISIBLE);
						myGame2Layout.setVisibility(View.VISIBLE);
						myGame3Layout.setVisibility(View.GONE);

						NXPImageUtils.displayCircleImageFromUrl(mActivity, myGameList.get(0).getImageUrl(), myGame1Image);
						myGame1Name.setText(myGameList.get(0).getGameName());

						NXPImageUtils.displayCircleImageFromUrl(mActivity, myGameList.get(1).getImageUrl(), myGame2Image);
						myGame2Name.setText(myGameList.get(1).getGameName());

						// 즐겨찾기 이벤트 처리
						setMyGameOnClickListener(myGame1Layout, myGameList.get(0));
						setMyGameOnClickListener(myGame2Layout, myGameList.get(1));
						break;
					case 1:
						myGame1Layout.setVisibility(View.VISIBLE);
						myGame2Layout.setVisibility(View.GONE);
						myGame3Layout.setVisibility(View.GONE);

						NXPImageUtils.displayCircleImageFromUrl(mActivity, myGameList.get(0).getImageUrl(), myGame1Image);
						myGame1Name.setText(myGameList.get(0).getGameName());

						// 즐겨찾기 이벤트 처리
						setMyGameOnClickListener(myGame1Layout, myGameList.get(0));
						break;
				}
			} else {
				// A missing or empty list shows the empty layout; a null initData shows the error
				// layout instead.
				myGameLayout.setVisibility(View.GONE);
				myGameEmptyLayout.setVisibility(View.VISIBLE);
				myGameErrorLayout.setVisibility(View.GONE);

				// 모든 게임보기
				btnAllGame.setVisibility(View.VISIBLE);
			}

			// 게임 이벤트 배너 타입
			List<NXPGameEventInfo> gameEventList = initData.getGameEventList();

			if (gameEventList != null && gameEventList.size() > 0) {
				// Server or cached banners are used when present, otherwise the three built-in
				// defaults, passed with the flag set to true.
				mGameEventPagerAdapter = new NXPGameEventPagerAdapter(mActivity, gameEventList, false);
			} else {
				ArrayList<NXPGameEventInfo> defaultList = makeDefaultGameEventList();
				mGameEventPagerAdapter = new NXPGameEventPagerAdapter(mActivity, defaultList, true);

				gameEventList = defaultList;
			}

			mViewPagerGameEvent.setAdapter(mGameEventPagerAdapter);
			// The count comes from whichever list went to the adapter, e.g. 3 for the defaults,
			// giving "1/3".
			mGameEventTotalCount = gameEventList.size();
			// [E] 유저 즐겨찾기 게임
		} else {
			myGameLayout.setVisibility(View.GONE);
			myGameEmptyLayout.setVisibility(View.GONE);
			myGameErrorLayout.setVisibility(View.VISIBLE);

			// 모든 게임보기
			btnAllGame.setVisibility(View.VISIBLE);

			ArrayList<NXPGameEventInfo> defaultList = makeDefaultGameEventList();

			mGameEventPagerAdapter = new NXPGameEventPagerAdapter(mActivity, defaultList, true);
			mViewPagerGameEvent.setAdapter(mGameEventPagerAdapter);

			mGameEventTotalCount = defaultList.size();
		}
		// The counter resets to page 1 and the sent-key set is cleared so each banner of the new
		// list can log one impression; logs stay off while mIsCachedBannerList is true.
		setGameEventCount(1);
		mIsCachedBannerList = isCachedBannerList;
		mSentBannerViewKeys.clear();
		if (mViewPagerGameEvent == null) return;

		// One delayed log for the current page 300ms later, replacing any pending one.
		mViewPagerGameEvent.removeCallbacks(mBannerViewLogRunnable);
		mViewPagerGameEvent.postDelayed(mBannerViewLogRunnable, 300);
	}

	public final void setMyGameOnClickListener(View view, NXPMyGameInfo item) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PlayLog(mActivity).SendA2SClickLog("MainGame", "MyInfo_favorite", null);
				// 프로모션 페이지 체크를 위한 코드
				if (item.getPlayID().contains("p.")) {
					NXBrowserManager browserManager = new NXBrowserManager();
					browserManager.goURL(mActivity, item.getLandingUrl());
				} else {
					NXBrowserManager browserManager = new NXBrowserManager();
					browserManager.goGame(mActivity, item.getPlayID(), item.getOpenWebURL(), "MainGame_Favorite", maplePuzzleLauncher);
				}
			}
		});
	}

	/**
	 * Its callbacks are cleared in onPause and onDestroy.
	 */
	public final Handler mBirthdayAnimHandler = new Handler(Looper.getMainLooper());

	// 기본 게임 이벤트 배너 목록
	public static ArrayList<NXPGameEventInfo> makeDefaultGameEventList()
	{
		// Three fallback banners, each type 2 with a default intent; only the first sets a
		// resource ID.
		ArrayList<NXPGameEventInfo> defaultList = new ArrayList<>();

		// 포인트 충전
		NXPGameEventInfo pointEvent = new NXPGameEventInfo();
		pointEvent.setType(2);
		pointEvent.setResourceID(0);
		Intent pointTabIntent = new Intent("com.callalin.nxplay.point.charge.tab");
		pointTabIntent.putExtra("isAction", true);
		pointEvent.setDefaultIntent(pointTabIntent);
		defaultList.add(pointEvent);

		// 친구 - 공식 친구 이동 HOME_TAB 보내기
		NXPGameEventInfo friendEvent = new NXPGameEventInfo();
		friendEvent.setType(2);
		Intent friendHomeTabIntent = new Intent("com.callalin.nxplay.ACTION_OFFICIAL_FRIEND_HOME_TAB");
		friendHomeTabIntent.putExtra("isAction", true);
		friendEvent.setDefaultIntent(friendHomeTabIntent);
		defaultList.add(friendEvent);

		// 네이버 카페 가입
		NXPGameEventInfo naverEvent = new NXPGameEventInfo();
		naverEvent.setType(2);
		Intent naverCafeIntent = new Intent();
		naverCafeIntent.putExtra("isNaverCafe", true);
		naverCafeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		naverEvent.setDefaultIntent(naverCafeIntent);
		defaultList.add(naverEvent);

		return defaultList;
	}

	public final void setGameEventCount(int currentPage) {
		// Only the current page number is coloured white; its length is measured on its own, so
		// "10/12" colours two characters.
		String countText = String.format("%d/%d", currentPage, mGameEventTotalCount);
		SpannableStringBuilder sp = new SpannableStringBuilder(countText);
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, String.format("%d", currentPage).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textGameEventCount.setText(sp);
	}

	// 현재 보이는 배너의 노출 로그 발송
	public final Runnable mBannerViewLogRunnable = () -> {
		// Logs the page showing when the runnable runs, not when it was posted.
		if (mViewPagerGameEvent != null) {
			sendBannerViewLog(this, mViewPagerGameEvent.getCurrentItem());
		}
	};
	/**
	 * Keys of the form type_bannerNo already logged for the current banner list; setInitV3Data
	 * clears it.
	 */
	public final HashSet<String> mSentBannerViewKeys = new HashSet<>();
	/**
	 * Starts true so nothing logs until setInitV3Data runs with fresh data.
	 */
	public boolean mIsCachedBannerList = true;

	/**
	 * Logs one impression per type and banner number, e.g. type 3 with number 42 gives key "3_42"
	 * and a later call for it returns early. Types 1, 3 and 4 send a view log with the slot as
	 * position plus one, type 4 also sends a CemLog, and other types record the key but log
	 * nothing; any exception is swallowed.
	 */
	void sendBannerViewLog(NXPGameTabFragment fragment, int position) {
		try {
			// 게임 탭에서 캐싱된 App Data가 있을 시 Banner View 로그를 발송하지 않는다.
			if (fragment.mIsCachedBannerList) {
				return;
			}
			List<NXPGameEventInfo> gameEventList = fragment.mGameEventPagerAdapter.listGameEvent;
			NXPGameEventInfo item = (gameEventList != null && position >= 0 && position < gameEventList.size()) ? gameEventList.get(position) : null;
			if (item == null) return;

			String impressionKey = item.getType() + "_" + item.getAdBannerNo();
			// HashSet.add returns false for a key already present, which ends the call.
			if (!fragment.mSentBannerViewKeys.add(impressionKey)) return;

			HashMap<String, String> logParams = new HashMap<>();
			logParams.put("SlotNo", String.valueOf(position + 1));

			switch (item.getType()) {
				case 1:
					logParams.put("ADID", String.valueOf(item.getAdBannerNo()));
					new PlayLog(fragment.mActivity).SendA2SViewLog("MainGame", "Match_Ad", logParams);
					break;
				case 3:
					logParams.put("EventSN", String.valueOf(item.getAdBannerNo()));
					new PlayLog(fragment.mActivity).SendA2SViewLog("MainGame", "Event_banner", logParams);
					break;
				case 4:
					CemLog cemLog = new CemLog();
					cemLog.sendViewLog(item.getAdBannerNo());
					logParams.put("contentId", String.valueOf(item.getAdBannerNo()));
					new PlayLog(fragment.mActivity).SendA2SViewLog("MainGame", "MainBanner_CEM", logParams);
					break;
			}
		} catch (Exception ignored) { }
	}

	/**
	 * Shows the menu-tab icon when any of the four flags is set; does nothing unless hosted by
	 * NXPMainActivity.
	 */
	private void requestMenuTabBlilIconVisibility() {
		if (!(mActivity instanceof NXPMainActivity)) return;
		boolean isAnyIconVisible = mIsNewNotice || mIsNewEvent || mIsNewSetting || mIsNewInventory;
		((NXPMainActivity) mActivity).setVisibilityMenuTabBlickIcon(isAnyIconVisible);
	}

}
