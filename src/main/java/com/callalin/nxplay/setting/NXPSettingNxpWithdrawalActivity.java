/*
 * Runs account withdrawal. The user must tick an agreement row and then accept a confirmation
 * dialog. After that, two API calls run in sequence: profile image deletion, then unregistration.
 * Before the calls, it broadcasts stop requests to the contact and unread-message loaders, raises
 * the static isWithdrawing flag, shows a loading dialog, switches play lock off if it is on, and
 * stops the session watcher. Only after both calls succeed does it wipe preferences,
 * notifications, counters, the local database, the square data directory and the stored profile
 * image. It then reopens the main activity with a withdrawal extra.
 */
package com.callalin.nxplay.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.AppPaths;
import com.callalin.nxplay.NXPFirebaseMessagingService;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.NXPPopUpUtil;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.FileUtil;
import com.callalin.nxplay.util.PlayLockSettingUtil;

import java.io.File;
import java.util.HashMap;

public class NXPSettingNxpWithdrawalActivity extends NXPActivity implements
		View.OnClickListener {

	private ImageView checkImage;
	private TextView withdrawalText;
	private Button okButton;
	private LinearLayout agreeLayout;
	private NXPCommonHeaderView headerView;
	/**
	 * Flipped by each tap on the agreement row; while false, OK only shows a warning dialog and no
	 * request is made.
	 */
	private boolean agreed = false;
	private LoadingDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_setting_nxp_withdrawal);
		headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.config_withdrawal));
		headerView.setBackButtonTag("NXPSettingNxpWithdrawalActivity");
		withdrawalText = (TextView) findViewById(R.id.withdrawal_text);

		SpannableStringBuilder builder = new SpannableStringBuilder(
				withdrawalText.getText());

		final ForegroundColorSpan fcs = new ForegroundColorSpan(
				Color.parseColor("#fff00a00"));

		// Highlights characters 34 to 55 of the layout's text; the offsets are fixed, so editing
		// that string can move the highlight, and setSpan throws if the text is shorter than 56
		// characters.
		builder.setSpan(fcs, 34, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		withdrawalText.setText(builder);
		agreeLayout = (LinearLayout) findViewById(R.id.setting_nxp_withdrawal_agree_ll);
		checkImage = (ImageView) findViewById(R.id.setting_nxp_withdrawal_check_img);
		okButton = (Button) findViewById(R.id.setting_nxp_withdrawal_ok_btn);
		agreeLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_nxp_withdrawal_agree_ll:
			agreed = !agreed;
			if (agreed) {
				checkImage.setImageResource(R.drawable.check_icon_on);
			} else {
				checkImage.setImageResource(R.drawable.check_icon_off);
			}
			break;
		case R.id.setting_nxp_withdrawal_ok_btn:
			// The analytics event fires on every OK tap before the agreement check, so it also
			// counts taps that only reach the warning dialog.
			HashMap<String, String> analyticsPms=new HashMap<String, String>();
			analyticsPms.put("Name", "Confirm");
			new AnalyticsTracker(this).sendEvent(
					"NXPSettingNxpWithdrawalActivity",
					"NXP_WITHDRAWAL", analyticsPms);
			if (!agreed) {
				final MessageDialog dialog = new MessageDialog(this);
				dialog.setTitle(getResources().getString(R.string.alert));
				dialog.setMessage(getResources().getString(
						R.string.popupmsg_delete_info_not_check));
				dialog.setPositiveButton(getResources().getString(R.string.confirm_btn),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface _dialogInterface,
									int _which) {
								dialog.dismiss();
							}
						});
				dialog.show();
			} else {
				final MessageDialog dialog = new MessageDialog(this);
				dialog.setTitle(getResources().getString(R.string.alert));
				dialog.setMessage(getResources().getString(
						R.string.popupmsg_last_withdraw_confirm));
				dialog.setPositiveButton(getResources().getString(R.string.confirm_btn),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface _dialogInterface,
									int _which) {
								// The withdrawal starts only from this positive button of the
								// final confirmation; cancel just closes the dialog.
								requestWithdrawal();
								dialog.dismiss();
							}
						});
				dialog.setNegativeButton(getResources().getString(R.string.cancle_btn),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface _dialogInterface,
									int _which) {
								dialog.dismiss();
							}
						});
				dialog.show();
			}
			break;
		}
	}

	/**
	 * Path of the locally stored profile image under the app's private files directory, removed in
	 * the success handler.
	 */
	private String getImagePath() {
		return getFilesDir().toString() + "/myImage";
	}

	private void requestWithdrawal() {
		
		
		// Sent first, so the loaders are asked to stop before any account call or local cleanup
		// begins.
		BroadcastUtil.sendBroadcast(this, "com.callalin.nxplay.maintab.STOP_CONTACT_LOADER");
		BroadcastUtil.sendBroadcast(this, "com.callalin.nxplay.maintab.STOP_UNREADMESSAGE_LOADER");
		
		// Static flag, set for the whole request and reset in both error handlers, the final
		// success handler and onDestroy.
		NXPFirebaseMessagingService.isWithdrawing = true;
		progressDialog = LoadingDialog.create(this, false, 1);
		progressDialog.show();
		// 탈퇴시 플레이락 상태를 초기화
		if (pref.isPlayLockOn()) {
			// Runs only while the preference reports play lock on; the preference itself is then
			// set to false.
			PlayLockSettingUtil.setPlayLockState(getApplicationContext(), true);
			BroadcastUtil
					.sendBroadcast(this, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");

			// shared preference를 갱신
			pref.setPlayLockOn(false);
		}
		
		// The static watcher may be null, so it is stopped only if present.
		if (NXPApplication.sessionWatcher != null) {
			NXPApplication.sessionWatcher.stop();
		}
		// One instance serves both calls; the second call is made from the first call's success
		// callback.
		final NXPAPI api = new NXPAPI(NXPSettingNxpWithdrawalActivity.this,
				null);

		// Callback for unregisterNXP, the second call; it runs only after profile image deletion
		// has succeeded.
		final NXPAPI.NXPAPIListener listener = new NXPAPI.NXPAPIListener() {

			@Override
			public void onError(final int _what, final String _extra,
					final int _method, NXPAPIResultSet _result, Exception _e) {
				NXPFirebaseMessagingService.isWithdrawing = false;
				try {
					// This handler checks for null and showing first, while the other two rely on
					// catching any exception from dismiss.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();

					}
				} catch (IllegalArgumentException e) {
				} catch (Exception e) {
				}
				showErrorAlertMessage(_what, _extra, _result, false);
			}

			@Override
			public void onComplete(NXPAPIResultSet _resultSet) {
				try {
					progressDialog.dismiss();
				} catch (IllegalArgumentException e) {
				} catch (Exception e) {
				}
				NXPFirebaseMessagingService.isWithdrawing = false;

				// Local data is cleared only after the server confirms unregistration; an error
				// leaves every local item in place.
				pref.clearAll();
				
				// delete all old notice message
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
				NXPFirebaseMessagingService.numMessages = 0;
				NXPPopUpUtil.playLockMessageNum = 0;
				
				// Context.deleteDatabase returns false rather than throwing when the file is
				// absent.
				getApplicationContext().deleteDatabase("nxplay.db");
				
				try {
					// Any failure here is swallowed, so the image removal and the navigation below
					// still run.
					FileUtil.deleteDirectory(AppPaths.squareDataPath);
				} catch (Exception e) {
				}

				// delete myImage file
				File file = new File(getImagePath());
				if (file.exists()) {
					file.delete();
				}
				Intent intent = new Intent(NXPSettingNxpWithdrawalActivity.this,
						NXPMainActivity.class);
				// CLEAR_TOP closes activities above an existing main activity, and the extra
				// passes the withdrawal flag to it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("withdrawal", true);
				NXPStartActivity(intent, true);

			}
		};

		// If this first call fails, the error is shown, unregistration is never attempted and no
		// local data is removed.
		api.deleteProfileImage(new NXPAPI.NXPAPIListener() {
			@Override
			public void onError(final int _what, final String _extra,
					final int _method, NXPAPIResultSet _result, Exception _e) {
				NXPFirebaseMessagingService.isWithdrawing = false;
				try {
					progressDialog.dismiss();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				showErrorAlertMessage(_what, _extra, _result, false);
			}

			@Override
			public void onComplete(NXPAPIResultSet _resultSet) {
				api.unregisterNXP(listener);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag even if a request is still pending when the screen is destroyed.
		NXPFirebaseMessagingService.isWithdrawing = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
