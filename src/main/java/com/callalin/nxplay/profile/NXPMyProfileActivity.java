/*
 * Shows the user's own profile (nickname, picture, current game) as a list header above a list of
 * favorite games. The profile is loaded from "/friend/v1/myprofile.nx" at start and again whenever
 * the in-app ACTIVITY_REFRESH broadcast arrives. Each load copies key fields into preferences,
 * broadcasts REFRESH, and rebuilds the header and adapter. The settings button opens the edit
 * screen. A successful edit updates the shown profile and sets isUpdate, so closing later
 * broadcasts REFRESH. A scroll listener tracks pixel offsets to fade in the nickname in the title
 * bar and toggle the divider under it.
 */
package com.callalin.nxplay.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.entity.NXPFriendFriendStatusInfo;
import com.callalin.nxplay.entity.NXPFriendMyProfileResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public class NXPMyProfileActivity extends NXPActivity {

	private Button closeBtn;
	private Button settingBtn;
	private TextView nickName;
	private TextView headerNickName;
	private TextView playGameIcon;
	private ImageView myImageView;
	private ImageView myImageLine;
	private MyProfileReceiver mMyProfileReceiver;
	private NXPMyProfileAdapter myProfileAdapter;
	private View headerView;
	private View headerLine;
	private ListView gameListView;
	/**
	 * Favorite games from the latest load, handed to the adapter.
	 */
	private List mFavoriteGameArray;
	/**
	 * Profile from the latest load. onActivityResult edits it in place, and settingBtn passes its
	 * fields to the edit screen.
	 */
	private NXPFriendFriendStatusInfo mProfileStatus;
	/**
	 * Set once an edit returns a new picture or nickname. Close and back then send a REFRESH
	 * broadcast before finishing.
	 */
	private boolean isUpdate;
	private ScrollTracker mScrollTracker;
	/**
	 * Pixel value of 48dp. The header nickname fades in across this much further scrolling.
	 */
	private float mMenuTitleMarkPosition;
	/**
	 * Pixel value of 101dp: how far the list must scroll before the header nickname starts fading
	 * in. At density 3 these two values are 303 and 144.
	 */
	private float mMenuTitleCheckPosition;
	/**
	 * Running sum of per-scroll offsets. It goes negative as the content moves up.
	 */
	private int mVerticalScrolled = 0;
	private int mVerticalScroll = 0;
	private final int EDIT_PROFILE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_myprofile_layout);

		mMyProfileReceiver = new MyProfileReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.callalin.nxplay.myprofile.ACTIVITY_REFRESH");
		// Registered as not exported, so only broadcasts from this app reach the receiver, which
		// reloads the profile.
		ContextCompat.registerReceiver(this, mMyProfileReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		initViews();
		setupListener();
		// initData waits for this request to finish before filling the header and list.
		getMyProfile();
		new PlayLog(this).SendA2SViewLog("SocialPMy", null);
	}

	private void initViews() {
		closeBtn = (Button) findViewById(R.id.closeBtn);
		headerLine = findViewById(R.id.header_line);
		headerNickName = (TextView) findViewById(R.id.headerNickName);
		// The title-bar nickname starts fully transparent; the scroll listener raises its alpha.
		ViewPropertyAnimator.animate(headerNickName).setDuration(0).alpha(0.0f);
		settingBtn = (Button) findViewById(R.id.settingBtn);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated once and reused; initData attaches it to the list on every load.
		headerView = mInflater.inflate(R.layout.listheader_myprofile_layout, null);
		myImageView = (ImageView) headerView.findViewById(R.id.myImageView);
		myImageLine = (ImageView) headerView.findViewById(R.id.imageLine);
		nickName = (TextView) headerView.findViewById(R.id.nickName);
		playGameIcon = (TextView) headerView.findViewById(R.id.playGameIcon);

		gameListView = (ListView) findViewById(R.id.gameListView);
		mScrollTracker = new ScrollTracker(gameListView);

		mMenuTitleMarkPosition = getResources().getDisplayMetrics().density * 48;
		mMenuTitleCheckPosition = getResources().getDisplayMetrics().density * 101;
	}

	private void initData(NXPFriendFriendStatusInfo profileData, List favoriteGameList) {
		// An empty nickname shows "-" and hides the settings button, so the edit screen can be
		// opened only once a nickname exists.
		if (!TextUtils.isEmpty(profileData.nickname)) {
			nickName.setText(profileData.nickname);
			headerNickName.setText(profileData.nickname);
			settingBtn.setVisibility(View.VISIBLE);
		} else {
			nickName.setText("-");
			headerNickName.setText("-");
			settingBtn.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(profileData.profile_url)) {
			NXPImageUtils.displayCircleImageFromUrl(this, NXPUtil.getProfileThumUrl(profileData.profile_url),  myImageView);
		} else {
			myImageView.setImageResource(R.drawable.profile_none);
		}


		if (profileData.in_plug) {
			myImageView.setBackgroundResource(R.drawable.oval_friend_gameplay);
		} else {
			myImageView.setBackgroundResource(R.drawable.oval_friend_default);
		}


		// 개임 상태 내용
		if (!TextUtils.isEmpty(profileData.game_name)) {
			playGameIcon.setVisibility(View.VISIBLE);
			playGameIcon.setText(profileData.game_name);
			myImageLine.setBackgroundResource(R.drawable.oval_friend_gameplay);
		} else {
			playGameIcon.setVisibility(View.INVISIBLE);
			myImageLine.setBackgroundResource(R.drawable.oval_friend_default);
		}

		// Removing the previous header first keeps reloads triggered by the receiver from adding
		// it a second time.
		if (gameListView.getHeaderViewsCount() > 0) {
			gameListView.removeHeaderView(headerView);
		}
		gameListView.addHeaderView(headerView);

		// Each load builds a new adapter rather than updating the old one.
		myProfileAdapter = new NXPMyProfileAdapter(NXPMyProfileActivity.this, favoriteGameList);
		gameListView.setAdapter(myProfileAdapter);
	}

	private void setupListener() {
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isUpdate) {
					NXPUtil.sendNXPBroadCast(NXPMyProfileActivity.this, "com.callalin.nxplay.myprofile.REFRESH");
				}
				finish();
			}
		});

		settingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NXPMyProfileActivity.this, NXPMyProfileEditActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// getMyProfile fills mProfileStatus before initData makes this button visible.
				intent.putExtra("nickname", mProfileStatus.nickname);
				intent.putExtra("profile_url", mProfileStatus.profile_url);
				intent.putExtra("game_public", mProfileStatus.game_public);
				startActivityForResult(intent, EDIT_PROFILE);
			}
		});

		gameListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The divider under the title bar is hidden only while the first row sits exactly
				// at the top of the list.
				if (firstVisibleItem == 0 && view.getChildAt(firstVisibleItem) != null
						&& view.getChildAt(firstVisibleItem).getTop() == 0) {
					headerLine.setVisibility(View.GONE);

				} else {
					headerLine.setVisibility(View.VISIBLE);
				}

				// Offsets are summed only while the list can still scroll down. Example at density
				// 2 (mark 96, check 202): after the content moves up 250 px, the sum is -250, so
				// factor = (-250 + 202 + 96) / 96 = 0.5 and alpha is 0.5. At -298 the factor is 0
				// and alpha is 1.
				if (gameListView.canScrollVertically(1)) {
					mVerticalScroll = mScrollTracker.calculateIncrementalOffset(firstVisibleItem, visibleItemCount);
					mVerticalScrolled += mVerticalScroll;
					float factor = (mVerticalScrolled + mMenuTitleCheckPosition + mMenuTitleMarkPosition)
							/ mMenuTitleMarkPosition;
					factor = Math.min(factor, 1);

					if (factor == 1) {
						ViewPropertyAnimator.animate(headerNickName).setDuration(0).alpha(0.0f);
					} else {
						ViewPropertyAnimator.animate(headerNickName).setDuration(0).alpha(1 - factor);
					}
				}
			}
		});
	}

	// 프로필을 가져오는 함수
	@SuppressWarnings("unchecked")
	private void getMyProfile() {
		// Every call, including those from the refresh receiver, shows a loading dialog and
		// fetches the profile again.
		showLoadingDialog();

		NXRetrofitAPI api = new NXRetrofitAPI(NXPMyProfileActivity.this, NXPFriendMyProfileResult.class,
				NXRetrofitAPI.CRYPTTYPE.UDID);

		api.request("/friend/v1/myprofile.nx", null, new NXRetrofitAPI.NXAPIListener<NXPFriendMyProfileResult>() {

			@Override
			public void onComplete(NXPFriendMyProfileResult result) {
				dismissLoadingDialog();
				// Stores the result and copies game name, nickname and picture URL into
				// preferences. It then notifies other screens with REFRESH and rebuilds the views.
				mFavoriteGameArray = result.favorite_game_list;
				mProfileStatus = result.profile;

				pref.setInGameName(result.profile.game_name);
				pref.setNexonComNickName(result.profile.nickname);
				pref.setNexonProfileUrl(result.profile.profile_url);

				NXPUtil.sendNXPBroadCast(NXPMyProfileActivity.this, "com.callalin.nxplay.myprofile.REFRESH");
				initData(result.profile, result.favorite_game_list);
			}

			@Override
			public void onError(int errorCode, String message, NXPFriendMyProfileResult result, Exception exception) {
				dismissLoadingDialog();
				showErrorAlertMessage(errorCode, message, null, true);
			}

		});

	}

	@Override
	public void onBackPressed() {
		if (isUpdate) {
			NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.myprofile.REFRESH");
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful edits are applied. Each extra returned updates mProfileStatus in place
		// and sets isUpdate, so closing will broadcast a refresh.
		if (requestCode == EDIT_PROFILE && resultCode == RESULT_OK) {
			// 이미지 위치를 받는다.
			if (data.hasExtra("selectedProfileUrl")) {
				mProfileStatus.profile_url = data.getStringExtra("selectedProfileUrl");
				NXPImageUtils.displayCircleImageFromUrl(this, NXPUtil.getProfileThumUrl(mProfileStatus.profile_url), myImageView);
				isUpdate = true;
			}
			if (data.hasExtra("nickname")) {
				mProfileStatus.nickname = data.getStringExtra("nickname");
				nickName.setText(mProfileStatus.nickname);
				isUpdate = true;
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		if (mMyProfileReceiver != null) {
			unregisterReceiver(mMyProfileReceiver);
		}
	}

	protected class MyProfileReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.callalin.nxplay.myprofile.ACTIVITY_REFRESH")) {
				getMyProfile();
			}
		}
	}

	/**
	 * Estimates scroll distance between onScroll calls by remembering the top pixel of each
	 * visible row, keyed by its adapter position.
	 */
	private class ScrollTracker {
		private SparseArray<Integer> mPositions;
		private AbsListView mAbsListView;

		public ScrollTracker(AbsListView absListView) {
			this.mAbsListView = absListView;
		}

		/**
		 * Replaces the snapshot with the current tops. For the first position in the previous
		 * snapshot that is still visible, it returns newTop - oldTop; for example, a row at 120
		 * that is now at 100 gives -20. It returns 0 on the first call or when no row is shared,
		 * such as after a long jump.
		 */
		public int calculateIncrementalOffset(int firstVisibleItem, int visibleItemCount) {

			SparseArray<Integer> oldPositions = mPositions;
			mPositions = new SparseArray<Integer>();
			for (int i = 0; i < visibleItemCount; ++i) {
				mPositions.put(firstVisibleItem + i, mAbsListView.getChildAt(i).getTop());
			}

			if (oldPositions != null) {
				for (int i = 0; i < oldPositions.size(); ++i) {

					int position = oldPositions.keyAt(i);
					int oldTop = oldPositions.get(position);

					Integer newTop = mPositions.get(position);
					if (newTop != null) {
						return newTop - oldTop;
					}
				}
			}

			return 0;
		}
	}

}
