package com.callalin.nxplay.custom;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.NXPExternalLinkActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.util.ImageLoader;
import com.callalin.nxplay.util.ImageLoaderOptions;
import com.callalin.nxplay.util.NotificationIds;
import com.callalin.nxplay.util.PrefStore;
import com.callalin.nxplay.util.StringUtil;

/**
 * Push popup shown over the lock screen. The app-wide popup flag is set to true on create and on
 * every new intent, and set to false only in onDestroy.
 */
public class NXPPopupActivity extends Activity {

	private TextView titleView, contentView;
	private ImageView iconView, profileView;
	private View profileImageLayout, profileImageNoneLayout;

	private Intent currentIntent;
	private String name = "", msg = "";
	private String thumbnailUrl = "";
	private int pushType;
	private String chatRoomId = "";
	private ScreenOffReceiver screenOffReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These flags let the popup window appear above the keyguard and turn the screen on when a
		// push arrives.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// 푸시 받은 시점에 잠시 잠금 화면 풀기 해제.
		NXPApplication app = ((NXPApplication) getApplicationContext());
		app.setPopupShowing(true);

		setContentView(R.layout.activity_popup_layout);

		// 폰이 스크린 Off 되어 있을 때 Popup 을 보여주지 않기 위해 추가 - start
		screenOffReceiver = new ScreenOffReceiver();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// Registered here and unregistered in onDestroy. When the screen turns off, the popup
		// finishes itself so it is not left waiting behind the lock screen.
		registerReceiver(screenOffReceiver, intentFilter);
		// 폰이 스크린 Off 되어 있을 때 Popup 을 보여주지 않기 위해 추가 - end

		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		iconView = (ImageView) findViewById(R.id.ivIcon);
		profileImageLayout = findViewById(R.id.profileImageLayout);
		profileImageNoneLayout = findViewById(R.id.profileImageNoneLayout);
		profileView = (ImageView) findViewById(R.id.ivProfile);

		// The intent is kept so the view button forwards the extras of the most recent push, not
		// the first one.
		currentIntent = getIntent();
		bindIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 푸시 받은 시점에 잠시 잠금 화면 풀기 해제.
		NXPApplication app = ((NXPApplication) getApplicationContext());
		app.setPopupShowing(true);

		currentIntent = intent;
		bindIntent(intent);
	}

	/**
	 * With a null intent the fields keep their previous values. Missing extras give null strings,
	 * and a missing pushType defaults to 21, which falls through to the default branch.
	 */
	private void bindIntent(Intent intent) {
		boolean isProfileImageVisibility = PrefStore.getInstance(this, "NXP_PREF").isProfileImageVisible();

		if (intent != null) {
			name = intent.getStringExtra("name");
			msg = intent.getStringExtra("msg");
			chatRoomId = intent.getStringExtra("chatRoomID");
			thumbnailUrl = intent.getStringExtra("thumbnailUrl");
			pushType = intent.getIntExtra("pushType", 21);
		}

		// Only push types 201 and 202 render name and msg as HTML. All other types show them as
		// literal text.
		if (pushType == 201 || pushType == 202) {
			titleView.setText(Html.fromHtml(name));
			contentView.setText(Html.fromHtml(msg));
		} else {
			titleView.setText(name);
			contentView.setText(msg);
		}

		// Types 1, 2, 9 and 72 follow the profile-image preference. Every other type shows the
		// thumbnail when a URL exists and the default icon otherwise.
		switch (pushType) {
		case 1:
		case 2:
		case 9:
		case 72:
			if (!isProfileImageVisibility) {
				// 프로필이미지 표시 설정이 안되어 있으면 채팅 콘텐츠 아이콘.
				profileImageNoneLayout.setVisibility(View.VISIBLE);
				profileImageLayout.setVisibility(View.GONE);
				iconView.setImageResource(R.drawable.popup98_nexon_de);
			} else {
				// 설정이 되어 있으면 기존 대로...
				if (StringUtil.isNotEmpty(thumbnailUrl)) {
					profileImageNoneLayout.setVisibility(View.GONE);
					profileImageLayout.setVisibility(View.VISIBLE);
					// The placeholder is set before the asynchronous load, so a reused popup does
					// not keep showing the previous push's image while loading.
					profileView.setImageResource(R.drawable.popup98_de);
					ImageLoader.getInstance().displayImage(thumbnailUrl, profileView, ImageLoaderOptions.getDefault());
				} else {
					// For type 72 with no thumbnail, the message icon is shown instead of the
					// default profile picture.
					if (pushType == 72) {
						// 프로필이미지 URL 없을 경우 시스템 메시지 아이콘으로 대처
						profileImageNoneLayout.setVisibility(View.VISIBLE);
						profileImageLayout.setVisibility(View.GONE);
						iconView.setImageResource(R.drawable.popup98_message_de);
					} else {
						// 프로필이미지 URL 없을 경우 기본 프로필이미지
						profileImageNoneLayout.setVisibility(View.GONE);
						profileImageLayout.setVisibility(View.VISIBLE);
						profileView.setImageResource(R.drawable.popup98_de);
					}
				}
			}
			break;
		default:
			if (StringUtil.isNotEmpty(thumbnailUrl)) {
				profileImageNoneLayout.setVisibility(View.GONE);
				profileImageLayout.setVisibility(View.VISIBLE);
				profileView.setImageResource(R.drawable.popup98_nexon_de);
				ImageLoader.getInstance().displayImage(thumbnailUrl, profileView, ImageLoaderOptions.getDefault());
			} else {
				profileImageNoneLayout.setVisibility(View.VISIBLE);
				profileImageLayout.setVisibility(View.GONE);
				iconView.setImageResource(R.drawable.popup98_nexon_de);
			}
		}
	}

	/**
	 * A non-empty webSiteURL opens in a browser in a new task. Otherwise the push intent itself is
	 * redirected to NXPExternalLinkActivity, carrying the chat room and push type.
	 */
	public void onViewBtnClick(View v) {
		// intent 재 세팅.
		String url = currentIntent.getStringExtra("webSiteURL");
		if (StringUtil.isNotEmpty(url)) {
			Intent browser = new Intent(Intent.ACTION_VIEW);
			browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			browser.setData(Uri.parse(url));
			startActivity(browser);
		} else {
			currentIntent.setClass(this, NXPExternalLinkActivity.class);
			// setFlags replaces any flags the push intent already carried.
			currentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			if (StringUtil.isNotEmpty(chatRoomId)) {
				currentIntent.putExtra("chatRoomID", chatRoomId);
			}
			currentIntent.putExtra("pushType", pushType);

			startActivity(currentIntent);
		}
		// finish() does not return early, so the notification cleanup below still runs.
		finish();

		{
			int notificationId = NotificationIds.getNotificationId(pushType);
			// 30번대 ID의 알림은 확인 시 노티바에서도 제거.
			if (30 < notificationId && notificationId < 40) {
				NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notiMgr.cancel(notificationId);
			}
		}
	}

	public void onCloseBtnClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 팝업 표시 상태 해제
		NXPApplication app = ((NXPApplication) getApplicationContext());
		app.setPopupShowing(false);

		// 폰이 스크린 Off 되어 있을 때 Popup 을 보여주지 않기 위해 추가 - start
		if (screenOffReceiver != null) {
			unregisterReceiver(screenOffReceiver);
		}
		// 폰이 스크린 Off 되어 있을 때 Popup 을 보여주지 않기 위해 추가 - end
	}

	// 폰이 스크린 Off 되어 있을 때 Popup 을 보여주지 않기 위해 추가 - start
	public class ScreenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only ACTION_SCREEN_OFF, so getAction() is expected to be
			// non-null here.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				// 폰의 화면이 꺼졌으므로
				finish();
			}
		}
	}
	// 폰이 스크린 Off 되어 있을 때 Popup 을 보여주지 않기 위해 추가 - end
}
