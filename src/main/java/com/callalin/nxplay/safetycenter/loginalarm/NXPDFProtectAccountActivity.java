/*
 * Shows whether the linked game account currently has a login session, offers to end that session,
 * and lists the ten newest stored login records for the account. A status check runs at creation,
 * whenever the session-alarm broadcast arrives, and whenever a result for request code 100 comes
 * back. The check is a fixed chain: checkLoginSession, then checkPcbangLoginSession, then
 * updateLoginState, then loadLoginLogs, then showLoginLogs. The serial number and login ID kept in
 * pref drive every step, and a missing or rejected pair always ends in the mapping dialog. The
 * loading dialog stays up across the two network calls and is dismissed only where the chain
 * stops.
 */
package com.callalin.nxplay.safetycenter.loginalarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.actionlog.ActionLogger;
import com.callalin.nxplay.custom.CommonAlertDialog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPDFLoginSessionEntity;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.safetycenter.NXPLoginAlarmHelper;
import com.callalin.nxplay.safetycenter.NXPLogoutTutorialActivity;
import com.callalin.nxplay.safetycenter.loginalarm.model.LoginLogItem;
import com.callalin.nxplay.setting.NXPSettingsMainActivity;
import com.callalin.nxplay.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPDFProtectAccountActivity extends NXPActivity {

	/**
	 * Reset to false each time the session-alarm broadcast is received.
	 */
	boolean alarmHandled = false;

	private NXPCommonHeaderView headerView;
	private View rootView;

	private Button helpButton;
	private TextView loginStateText;
	private TextView loginIdText;
	private TextView logSectionTitle;
	private Button logoutButton;
	private LinearLayout loginLogList;

	private LoadingDialog loadingDialog;
	private AlarmReceiver alarmReceiver = null;
	/**
	 * Cancelled and cleared in onDestroy when it has been set.
	 */
	private CountDownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_dunfa_account_protect_layout);

		headerView = (NXPCommonHeaderView)findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.safetycenter_login_alarm_main_title));

		rootView = findViewById(R.id.rootView);
		helpButton = (Button)findViewById(R.id.buttonHelp);
		loginStateText = (TextView)findViewById(R.id.textLoginState);
		loginIdText = (TextView)findViewById(R.id.textLoginID);
		logSectionTitle = (TextView)findViewById(R.id.textLogSectionTitle);
		logoutButton = (Button)findViewById(R.id.buttonLogout);
		loginLogList = (LinearLayout)findViewById(R.id.viewLoginLogList);

		loadingDialog = LoadingDialog.newInstance(this, false, 1);
		// The ID is shown right away from pref, before the server has confirmed the session.
		loginIdText.setText(pref.getDunfaLoginId());

		helpButton.setOnClickListener(buttonClickListener);
		logoutButton.setOnClickListener(buttonClickListener);
		// Stays disabled until updateLoginState knows the session state, so the user cannot
		// request a logout before then.
		logoutButton.setEnabled(false);
		
		// The receiver is registered here and unregistered in onDestroy, so rechecks only run
		// while this screen exists.
		alarmReceiver = new AlarmReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.callalin.nxplay.safetycenter.action.DUNFA_SESSION_ALARM");
		registerReceiver(alarmReceiver, filter);
		
		// Starts the status chain; it may end in the mapping dialog if pref holds no linked
		// account.
		checkLoginSession();
		new ActionLogger(this).logScreen("DFProtectAccount", null);
	}

	@Override
	public void onBackPressed(){
		// Reports RESULT_OK to the caller on every back press, whatever state the screen is in.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request code 100 triggers a fresh status check. The result code is ignored.
		if(requestCode == 100)
			checkLoginSession();
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if(countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		if(alarmReceiver != null)
			unregisterReceiver(alarmReceiver);

		try {
			ViewUtils.releaseViews(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Clears the stored alarm time so no pending session alarm stays recorded after the screen
		// is gone.
		pref.setDunfaSessionAlarmTime(0L);
		
		super.onDestroy();
	}
	
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.buttonHelp) {
				openLogoutHelp();
			} else if(v.getId() == R.id.buttonLogout) {
				new ActionLogger(NXPDFProtectAccountActivity.this).logAction("DFProtectAccount", "DFProtectAccount_Logout", null);
				showLogoutConfirm();
			}
		}
	};
	
	/**
	 * First step of the status chain. Both the serial number and the login ID must be non-empty;
	 * if either is missing, no request is sent. The loading dialog shown here is left up on
	 * success, because the next request reuses it.
	 */
	private void checkLoginSession() {
		String sn = pref.getDunfaSN();
		String loginID = pref.getDunfaLoginId();

		if(TextUtils.isEmpty(sn) || TextUtils.isEmpty(loginID)) {
			showNeedMappingDialog();
			return;
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("dunfaSN", sn);

		loadingDialog.show();
		
		new NXPAPI<NXPDFLoginSessionEntity>(this, NXPDFLoginSessionEntity.class, NXPAPI.CRYPTTYPE.UDID).request("/svc/checkLoginSessionForDunfa.nx", params, new NXPAPI.NXPAPIListener() {
			@Override
			public void onComplete(NXPAPIResult result_) {
				NXPDFLoginSessionEntity result = (NXPDFLoginSessionEntity)result_;
				
				// Only a case-insensitive "Y" counts as an active mapping. Any other value wipes
				// the stored ID and serial number, so later checks go straight to the mapping
				// dialog without calling the server.
				if(!result.isSession.equalsIgnoreCase("Y")) {
					pref.setDunfaLoginId("");
					pref.setDunfaSN("");
					showNeedMappingDialog();
				} else {
					checkPcbangLoginSession();
				}
			}

			@Override
			public void onError(int errCode, String errMsg, NXPAPIResult result_, Exception exception) {
				NXPDFLoginSessionEntity result = (NXPDFLoginSessionEntity)result_;
				try {
					if(loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				showErrorAlertMessage(errCode, errMsg, null, false);
			}
		});
	}
	
	/**
	 * Dismisses any loading dialog first, because several paths of the chain end here while it is
	 * still showing.
	 */
	private void showNeedMappingDialog() {
		try {
			if(loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final CommonAlertDialog dialog = new CommonAlertDialog(NXPDFProtectAccountActivity.this);
		dialog.setMessageText(R.string.safetycentet_dunfa_id_protect_need_mapping_msg);
		// The dialog cannot be cancelled, so the only way out is confirming, which leaves this
		// screen.
		dialog.setCancelable(false);
		dialog.setConfirmButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog_, int which) {
				Intent intent = new Intent(NXPDFProtectAccountActivity.this, NXPSettingsMainActivity.class);
				intent.putExtra("refererActivity", "NXPDunFaAccountActivity");
				startActivity(intent);
				dialog.dismiss();
				// This activity finishes after the settings screen starts, so the user does not
				// come back to an unmapped account view.
				NXPDFProtectAccountActivity.this.finish();
			}
		});
		dialog.show();
	}
	
	/**
	 * Second step of the chain. It sends no parameters. It closes the loading dialog that
	 * checkLoginSession opened, on success and on error alike.
	 */
	private void checkPcbangLoginSession() {
		new NXPAPI<NXPNXLoginSessionEntity>(this, NXPNXLoginSessionEntity.class, NXPAPI.CRYPTTYPE.UDID)
		.request("/svc/checkLoginSessionForPCbang.nx", null, new NXPAPI.NXPAPIListener() {
			@Override
			public void onComplete(NXPAPIResult result_) {
				NXPNXLoginSessionEntity result = (NXPNXLoginSessionEntity)result_;
				
				try {
					if(loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				updateLoginState(result);
			}

			@Override
			public void onError(int errCode, String errMsg, NXPAPIResult result_, Exception exception) {
				NXPNXLoginSessionEntity result = (NXPNXLoginSessionEntity)result_;
				
				try {
					if(loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				showErrorAlertMessage(errCode, errMsg, null, false);
			}
		});
	}
	
	/**
	 * A null result, a null list or an empty list counts as logged out. Otherwise only the first
	 * entry is used, and its session time is shown as elapsed time through the HTML format string.
	 * Both branches enable the button with the same label. The log list is reloaded either way.
	 */
	private void updateLoginState(NXPNXLoginSessionEntity result) {
		// Example: a list holding two sessions takes the else branch and shows the time of index 0
		// only.
		if(result == null || result.gameDunfaLoginEntities == null || result.gameDunfaLoginEntities.size() <= 0) {	//logout
			logoutButton.setEnabled(true);
			logoutButton.setText(R.string.safetycenter_dunfa_id_protect_button_protect);
			loginStateText.setText(R.string.safetycenter_dunfa_id_protect_state_logout_with_message);
		} else {
			NXPNXLoginSessionEntity.GameLoginEntity entity = result.gameDunfaLoginEntities.get(0);
			logoutButton.setEnabled(true);
			logoutButton.setText(R.string.safetycenter_dunfa_id_protect_button_protect);

			String formatStr = getResources().getString(R.string.safetycenter_dunfa_id_protect_state_login_with_message);
			loginStateText.setText(Html.fromHtml(String.format(formatStr, NXPLoginAlarmHelper.getPastTime(getApplicationContext(), entity.sessionDatetime))));
		}
		loadLoginLogs();
	}

	/**
	 * Reads the serial number and login ID from pref again, so a pair cleared earlier in the chain
	 * still leads to the mapping dialog.
	 */
	private void loadLoginLogs() {
		String sn = pref.getDunfaSN();
		String loginID = pref.getDunfaLoginId();

		if(TextUtils.isEmpty(loginID) || TextUtils.isEmpty(sn)) {
			showNeedMappingDialog();
			return;
		}

		Uri uri = NXPSettings.DFSessionLogData.CONTENT_URI;
		String whereStr = "loginID=? AND loginSN=?";

		// The LIMIT is appended to the sort clause, so the provider returns at most 10 rows,
		// newest loginDate first.
		Cursor cursor = getContentResolver().query(uri, null, whereStr, new String[] {loginID, sn}, "loginDate DESC LIMIT 10");
		List<LoginLogItem> items = new ArrayList<LoginLogItem>();

		// moveToFirst returning false, for an empty result, skips the loop and leaves the list
		// empty.
		if(cursor != null && cursor.moveToFirst()) {
			do {
				String _loginID = cursor.getString(cursor.getColumnIndex("loginID"));
				String _loginSN = cursor.getString(cursor.getColumnIndex("loginSN"));
				String _loginDate = cursor.getString(cursor.getColumnIndex("loginDate"));
				String _loginTitle = cursor.getString(cursor.getColumnIndex("loginTitle"));
				items.add(new LoginLogItem(_loginID, _loginSN, _loginDate, _loginTitle));
			} while(cursor.moveToNext());
		}

		if(cursor != null)
			cursor.close();

		showLoginLogs(items);
	}

	/**
	 * Rebuilds the whole list on each call, so repeated checks never add duplicate rows.
	 */
	private void showLoginLogs(List<LoginLogItem> logItems) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

		loginLogList.removeAllViews();

		int count = 0;

		if(logItems != null && logItems.size() > 0)
			count = logItems.size();

		if(count > 0) {
			for(int i=0; i < count; i++) {
				LoginLogItem item = logItems.get(i);
				LinearLayout row = (LinearLayout)inflater.inflate(R.layout.listitem_login_log_item_layout, null);
				TextView logTitle = (TextView)row.findViewById(R.id.textLogTitle);
				TextView logTime = (TextView)row.findViewById(R.id.textLogTime);

				logTitle.setText(item.getTitle());
				logTime.setText(item.getDate());

				// Hides the divider on the last row only. With three items, i goes 0, 1, 2 and
				// only the row at i == 2 loses its divider. With a single item, that row loses it
				// too.
				if(i == 0 && count == 1) {
					row.findViewById(R.id.innerDivider).setVisibility(View.GONE);
				} else if(count == (i + 1)) {
					row.findViewById(R.id.innerDivider).setVisibility(View.GONE);
				}

				loginLogList.addView(row);
			}

			logSectionTitle.setVisibility(View.VISIBLE);
		} else {
			LinearLayout row = (LinearLayout)inflater.inflate(R.layout.listitem_login_log_empty_item_layout, null);
			TextView tv = (TextView)row.findViewById(R.id.nullText);
			tv.setText(R.string.safetycenter_dunfa_id_protect_login_history_null);

			loginLogList.addView(row);
			logSectionTitle.setVisibility(View.GONE);
		}
	}
	
	private void showLogoutConfirm() {
		final CommonAlertDialog dialog = new CommonAlertDialog(NXPDFProtectAccountActivity.this);
		dialog.setMessageText(R.string.safetycentet_dunfa_id_protect_logout_confirm_msg);
		dialog.setConfirmButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog_, int which) {
				// The logout request starts before the confirm dialog is dismissed.
				requestLogout();
				dialog.dismiss();
			}
		});
		dialog.setCancelButton(R.string.cancel_btn, null);
		dialog.show();
	}
	
	/**
	 * The loading dialog is passed to the API helper here, unlike the two status requests, which
	 * show it themselves. A success leaves the button disabled until the next status check enables
	 * it again.
	 */
	private void requestLogout() {
		new NXPAPI<NXPAPIVoid>(this, loadingDialog, NXPAPIVoid.class, NXPAPI.CRYPTTYPE.UDID)
		.request("/svc/terminateLoginSessionForDunfa.nx", null, new NXPAPI.NXPAPIListener() {
			@Override
			public void onComplete(NXPAPIResult result_) {
				NXPAPIVoid result = (NXPAPIVoid)result_;

				logoutButton.setText(getResources().getString(R.string.safetycenter_dunfa_id_protect_button_protect));
				logoutButton.setEnabled(false);

				try {
					if(loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				showLogoutSuccess();
			}
			
			@Override
			public void onError(int errCode, String errMsg, NXPAPIResult result_, Exception exception) {
				// On error, only the error alert is shown. The button keeps its current state.
				NXPAPIVoid result = (NXPAPIVoid)result_;
				showErrorAlertMessage(errCode, errMsg, null, false);
			}
		});
	}
	
	private void showLogoutSuccess() {
		final CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setMessageText(R.string.safetycentet_dunfa_id_protect_logout_success_msg);
		dialog.setConfirmButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog_, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void openLogoutHelp() {
		NXPStartActivity(new Intent(this, NXPLogoutTutorialActivity.class), true);
	}
	
	protected class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the stored alarm time before rechecking, so the handled alarm does not stay
			// recorded.
			if(intent.getAction().equals("com.callalin.nxplay.safetycenter.action.DUNFA_SESSION_ALARM")) {
				pref.setDunfaSessionAlarmTime(0L);
				alarmHandled = false;
				checkLoginSession();
			}
		}
	}

	protected Handler cooltimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what is used as a number placed in front of the cooldown suffix. For example,
			// what = 5 gives "5" followed by that string.
			logoutButton.setText(msg.what + getResources().getString(R.string.safetycenter_dunfa_id_protect_button_protect_cooltime));
		}
	};
}
