/*
 * Shows the account's current login sessions and recent login history, and lets the user end the
 * active sessions, optionally with an account-protect flag. onCreate starts the session load,
 * whose success fans out to the non-session game notice, the login-state text, the condition list
 * and finally the history request. The loading dialog shown at the start is hidden only when
 * history rendering ends or a request fails. A broadcast with the session-alarm action reruns the
 * same load. The logout button stays disabled until a loaded state shows an active web or game
 * login, and the back result carries hasActiveSession to the caller.
 */
package com.callalin.nxplay.safetycenter.loginalarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.callalin.nxplay.R;
import com.callalin.nxplay.actionlog.ActionLogger;
import com.callalin.nxplay.custom.CheckAlertDialog;
import com.callalin.nxplay.custom.CommonAlertDialog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPKeyValueEntity;
import com.callalin.nxplay.entity.NXPNXLoginHistoryEntity;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.entity.NXPNXLoginSessionTerminateEntity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.safetycenter.NXPLoginAlarmHelper;
import com.callalin.nxplay.safetycenter.NXPLogoutTutorialActivity;
import com.callalin.nxplay.safetycenter.loginalarm.model.LoginConditionItem;
import com.callalin.nxplay.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPNXLogoutActivity extends NXPActivity {
	private NXPCommonHeaderView headerView;
    private View rootView;
    private Button helpButton;
    private Button logoutButton;
    private TextView nonSessionGameText;        // 세션생성안되는 게임
    private TextView loginStateText;            // 로그인 상태
    private TextView loginIdText;               // 넥슨아이디
    private TextView conditionTimeText;         // 로그인 조건 섹션 타이틀 및 시간 (UI상 합쳐져있음)
    private LinearLayout loginConditionList;    // 로그인 조건 항목들
    private LinearLayout loginLogList;          // 로그인 이력 항목들

    boolean hasActiveSession	= false;	// 접속중인 경우 로그아웃 버튼 클릭시 로그인 세션 종료
    /**
     * Not read or written anywhere in this class.
     */
    boolean pendingFlag			= false;

	/**
	 * Shown by loadLoginSession and handed to the terminate request; the code here hides it only
	 * through dismissHandler, never by calling dismiss directly from a callback.
	 */
	private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_nexon_logout_layout);
        this.headerView = (NXPCommonHeaderView) this.findViewById(R.id.common_headerview);
        this.headerView.setText(this.getString(R.string.safetycenter_login_alarm_title));

        this.rootView                   = this.findViewById(R.id.rootView);
        this.helpButton                 = (Button)this.findViewById(R.id.buttonHelp);
        this.logoutButton               = (Button)this.findViewById(R.id.buttonLogout);
        this.nonSessionGameText         = (TextView) this.findViewById(R.id.textNonSessionGameDesc);
        this.loginStateText             = (TextView)this.findViewById(R.id.textLoginState);
        this.loginIdText                = (TextView)this.findViewById(R.id.textLoginID);
        this.conditionTimeText          = (TextView)this.findViewById(R.id.textConditionTime);
        this.loginConditionList         = (LinearLayout)this.findViewById(R.id.viewLoginConditionList);
        this.loginLogList               = (LinearLayout)this.findViewById(R.id.viewLoginLogList);

        this.loginIdText.setText(pref.getLoginId());
        this.helpButton.setOnClickListener(this.buttonClickListener);
        this.logoutButton.setOnClickListener(this.buttonClickListener);
        // Starts disabled so the confirm dialog cannot open before updateLoginState has seen a
        // server answer that shows an active login.
        this.logoutButton.setEnabled(false);
        this.progressDialog = LoadingDialog.create(this, false, 1);

        // Registration failure is only logged, so the screen still works but no longer refreshes
        // on the session alarm broadcast.
        try {
        	this.alarmReceiver = new AlarmReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM");
			super.registerReceiver(this.alarmReceiver, intentFilter);
		}
        catch (Exception e) {
			e.printStackTrace();
		}

    	// First request of the chain; the rest of the screen is filled from its callbacks.
    	this.loadLoginSession();

    	// Records one "ProtectAccount" event each time this screen is created.
    	new ActionLogger(this).logEvent("ProtectAccount", null);
    }

    @Override
    public void onBackPressed() {
    	Intent resultIntent = new Intent();
    	// The caller reads this key to learn whether a login was still active when the user left;
    	// after a successful logout it is false.
    	resultIntent.putExtra(NXPLoginAlarmMainFragment.loginAlarmResultKey, this.hasActiveSession);
    	this.setResult(Activity.RESULT_OK, resultIntent);
    	super.onBackPressed();
    }

    @Override
    public void OnCommonHeaderBackPressed(View v) {
        // Header back goes through the same path, so both exits return the same result intent.
        this.onBackPressed();
    }



    /**
     * Inner class, so onReceive can call loadLoginSession on this activity directly.
     */
    protected class AlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the session-alarm action reloads; the filter in onCreate registers just this
			// action.
			if(intent.getAction().equals("com.callalin.nxplay.safetycenter.action.NEXON_SESSION_ALARM"))
				loadLoginSession();
		}
    }
	/**
	 * Assigned in onCreate before registration; onDestroy unregisters only when it is non-null.
	 */
	private AlarmReceiver alarmReceiver	= null;




    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves both buttons, split by view id.
            if(v.getId() == R.id.buttonHelp)
            	openHelp();
            else if(v.getId() == R.id.buttonLogout)
            	showLogoutConfirm();
        }
    };



    @Override
    protected void onDestroy() {
    	try {
    		// Timer is cancelled and dropped so it cannot fire into a destroyed activity.
    		if(this.cooldownTimer != null) {
    			this.cooldownTimer.cancel();
    			this.cooldownTimer  = null;
    		}
			// Unregistered before the views are released, so a late broadcast cannot start a
			// reload against released views.
			if(this.alarmReceiver != null) {
				super.unregisterReceiver(this.alarmReceiver);
			}

			ViewUtils.releaseViews(this.rootView);
		}
        catch(Exception e) {
			e.printStackTrace();
		}

        // Runs even if the cleanup above threw, because the try only covers the cleanup steps.
        pref.setTimestamp(0L);
        super.onDestroy();
    }



    private void loadLoginSession() {
    	// Shown here and kept up through the whole success chain; renderLoginLog hides it once the
    	// history rows are drawn.
    	this.progressDialog.show();

    	NXPAPI<NXPNXLoginSessionEntity> api = new NXPAPI<NXPNXLoginSessionEntity>(this, NXPNXLoginSessionEntity.class, NXPAPI.CRYPTTYPE.UDID);

    	api.request("/svc/checkLoginSessionForPCbang.nx", null, new NXPAPI.NXPAPIListener() {

			@Override
			public void onComplete(NXPAPIResult resultData) {
				this.handleSuccess((NXPNXLoginSessionEntity)resultData);
			}

			@Override
			public void onError(int errorCode, String message, NXPAPIResult errorData, Exception exception) {
				this.handleError(errorCode, message, (NXPNXLoginSessionEntity)errorData, exception);
			}

			public void handleError(int errorCode, String message, NXPNXLoginSessionEntity errorData, Exception exception) {
				// On failure the dialog is hidden at once and the condition and history lists keep
				// whatever they showed before.
				NXPNXLogoutActivity.this.dismissHandler.sendEmptyMessage(0);

				// The notice text is still requested, so that area is filled even when the session
				// state could not be read.
				NXPNXLogoutActivity.this.loadNonSessionGameText();
				NXPNXLogoutActivity.this.showErrorAlertMessage(errorCode, message, null, false);
			}

			public void handleSuccess(NXPNXLoginSessionEntity resultData) {
				// The notice request runs on its own; state and conditions are filled
				// synchronously from resultData, and history comes last so its render step closes
				// the loading dialog.
				NXPNXLogoutActivity.this.loadNonSessionGameText();
				NXPNXLogoutActivity.this.updateLoginState(resultData);
				NXPNXLogoutActivity.this.showLoginConditions(resultData);
				NXPNXLogoutActivity.this.loadLoginHistory();
			}
		});
    }

    private void loadNonSessionGameText() {
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	// Asks the key-value service for the single value stored under this key.
    	params.put("key", "nonsessiongametext");

    	NXPAPI<NXPKeyValueEntity> api = new NXPAPI<NXPKeyValueEntity>(this, NXPKeyValueEntity.class, NXPAPI.CRYPTTYPE.UDID);
    	api.request("/svc/keyvalue.nx", params, new NXPAPI.NXPAPIListener() {

			@Override
			public void onComplete(NXPAPIResult resultData) {
				this.handleSuccess((NXPKeyValueEntity)resultData);
			}

			@Override
			public void onError(int errorCode, String message, NXPAPIResult errorData, Exception exception) {
				this.handleError(errorCode, message, (NXPKeyValueEntity)errorData, exception);
			}

			public void handleError(int errorCode, String message, NXPKeyValueEntity errorData, Exception exception) {
				// Any failure falls back to the bundled description string.
				NXPNXLogoutActivity.this.nonSessionGameText.setText(R.string.safetycenter_login_alarm_nexon_logout_description_message);
			}

			public void handleSuccess(NXPKeyValueEntity resultData) {
				// The pattern matches a literal backslash followed by n, so server text with the
				// two characters \ and n between a and b shows as "a", a line break, "b".
				NXPNXLogoutActivity.this.nonSessionGameText.setText(resultData.value.replaceAll("\\\\n", "\n"));
			}
		});
    }

    private void updateLoginState(NXPNXLoginSessionEntity loginSessionEntity) {
    	// Sets the flag, the button state and the HTML-formatted status line together, so they
    	// cannot disagree.
    	if(this.hasActiveLogin(loginSessionEntity)) {
    		this.hasActiveSession = true;
    		this.logoutButton.setEnabled(true);
            this.logoutButton.setText(super.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_button_logout));
            this.loginStateText.setText(Html.fromHtml(super.getResources().getString(R.string.safetycenter_login_alarm_nexon_state_login_with_message)));
    	}
    	else {
    		this.hasActiveSession = false;
    		this.logoutButton.setEnabled(false);
    		this.logoutButton.setText(super.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_button_logout));
    		this.loginStateText.setText(Html.fromHtml(super.getResources().getString(R.string.safetycenter_login_alarm_nexon_state_logout_with_message)));
    	}
    }

    /**
     * Active means a web entity whose isLogin equals "Y" in any letter case, or at least one game
     * entity; a null entity or an empty game list with isLogin "N" gives false.
     */
    private boolean hasActiveLogin(NXPNXLoginSessionEntity loginSessionEntity) {
    	if(loginSessionEntity == null)
    		return false;

    	if(loginSessionEntity.webLoginEntity != null && loginSessionEntity.webLoginEntity.isLogin.equalsIgnoreCase("Y"))
    		return true;

    	if(loginSessionEntity.gameLoginEntities != null && loginSessionEntity.gameLoginEntities.size() > 0)
    		return true;

    	return false;
    }

    private void showLoginConditions(NXPNXLoginSessionEntity loginSessionEntity) {
    	ArrayList<LoginConditionItem> ary = new ArrayList<LoginConditionItem>();
    	// The web login row, when present, is always placed first in the list.
    	if(loginSessionEntity != null && loginSessionEntity.webLoginEntity != null && loginSessionEntity.webLoginEntity.isLogin.equalsIgnoreCase("Y")) {
    		LoginConditionItem entity = new LoginConditionItem();
    		entity.title = super.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_condition_item_nexon);
    		// loginTime is turned into a string by concatenation before being passed to
    		// getPastTime.
    		entity.time = NXPLoginAlarmHelper.getPastTime(this.getApplicationContext(), loginSessionEntity.webLoginEntity.loginTime + "");
    		entity.isLoggedIn = true;
    		ary.add(entity);
    	}

    	if(loginSessionEntity != null && loginSessionEntity.gameLoginEntities != null && loginSessionEntity.gameLoginEntities.size() > 0) {
    		// One row per game session, kept in the order the server sent them, each titled by its
    		// service name.
    		for(int jj = 0; jj < loginSessionEntity.gameLoginEntities.size(); jj++) {
    			LoginConditionItem entity = new LoginConditionItem();
        		entity.title = loginSessionEntity.gameLoginEntities.get(jj).serviceName;
        		entity.time = NXPLoginAlarmHelper.getPastTime(this.getApplicationContext(), loginSessionEntity.gameLoginEntities.get(jj).sessionDatetime);
        		entity.isLoggedIn = true;
        		ary.add(entity);
    		}
    	}

    	if(ary != null && ary.size() > 0) {
        	// 마지막 갱신
            String text =  NXPLoginAlarmHelper.getCurrentDate(this.getApplicationContext()) + super.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_condition_section_title);
        	this.conditionTimeText.setText(text);
        	this.conditionTimeText.setVisibility(View.VISIBLE);
        	this.loginConditionList.setVisibility(View.VISIBLE);

    		this.renderConditionItems(ary);
    	}
    	else {
    		// With no active login the title is cleared and both the title and the list are
    		// hidden.
    		this.conditionTimeText.setText("");
    		this.conditionTimeText.setVisibility(View.GONE);
    		this.loginConditionList.setVisibility(View.GONE);
    	}
    }

    private void renderConditionItems(ArrayList<LoginConditionItem> ary) {
        int dataLength = ary.size();
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old rows are removed first, so a reload from the broadcast replaces the list instead of
        // appending to it.
        this.loginConditionList.removeAllViews();
        for(int jj = 0; jj < dataLength; jj++) {
            LoginConditionItem entity   = ary.get(jj);
            LinearLayout view           = (LinearLayout) inflater.inflate(R.layout.listitem_login_condition_item_layout, null);
            TextView textTitle          = (TextView)view.findViewById(R.id.textConditionTitle);
            TextView textTime   	    = (TextView)view.findViewById(R.id.textConditionTime);

            textTitle.setText(entity.title);
            textTime.setText(entity.time);

            // Only the last row hides its divider: with three items rows 0 and 1 keep it and row 2
            // hides it; with one item row 0 is also the last, so it hides it.
            if(jj == 0) {
            	if(dataLength == 1) {
            		view.findViewById(R.id.innerDivider).setVisibility(View.GONE);
                }
            }
            else if(dataLength == (jj+1)) {
            	view.findViewById(R.id.innerDivider).setVisibility(View.GONE);
            }

            this.loginConditionList.addView(view);
        }
    }


    /**
     * Unlike the session load, this request does not show the dialog again; it relies on the one
     * still open from loadLoginSession.
     */
    private void loadLoginHistory() {
        NXPAPI<NXPNXLoginHistoryEntity>     api = new NXPAPI<NXPNXLoginHistoryEntity>(this, NXPNXLoginHistoryEntity.class, NXPAPI.CRYPTTYPE.UDID);
        api.request("/svc/getNexonLoginInfoList.nx", null, new NXPAPI.NXPAPIListener() {

            @Override
            public void onComplete(NXPAPIResult resultData) {
                this.handleSuccess((NXPNXLoginHistoryEntity) resultData);
            }

            @Override
            public void onError(int errorCode, String message, NXPAPIResult errorData, Exception exception) {
                this.handleError(errorCode, message, (NXPNXLoginHistoryEntity) errorData, exception);
            }

            public void handleError(int errorCode, String message, NXPNXLoginHistoryEntity errorData, Exception exception) {
                // On failure the dialog is hidden and an error alert shown before the list is
                // reset.
                NXPNXLogoutActivity.this.dismissHandler.sendEmptyMessage(0);
                NXPNXLogoutActivity.this.showErrorAlertMessage(errorCode, message, null, false);

                // Passing null makes renderLoginLog draw the empty placeholder row.
                NXPNXLogoutActivity.this.renderLoginLog((List<NXPNXLoginHistoryEntity.LoginInfoEntity>)null);
            }

            public void handleSuccess(NXPNXLoginHistoryEntity resultData) {
                NXPNXLogoutActivity.this.renderLoginLog(resultData.loginInfoEntities);
            }
        });
    }

    /**
     * Also closes the loading dialog at its end, for both filled and empty lists.
     */
    private void renderLoginLog(List<NXPNXLoginHistoryEntity.LoginInfoEntity> loginHistoryEntity) {
        int dataLength  = 0;
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loginLogList.removeAllViews();

        // Null and empty lists both leave dataLength at 0 and take the placeholder branch.
        if(loginHistoryEntity != null && loginHistoryEntity.size() > 0) {
            dataLength = loginHistoryEntity.size();
        }

        if(dataLength > 0) {
            for(int jj = 0; jj < dataLength; jj++) {
            	NXPNXLoginHistoryEntity.LoginInfoEntity entity = loginHistoryEntity.get(jj);
                LinearLayout view           = (LinearLayout) inflater.inflate(R.layout.listitem_login_log_item_layout, null);
                TextView textTitle          = (TextView)view.findViewById(R.id.textLogTitle);
                TextView textTime           = (TextView)view.findViewById(R.id.textLogTime);

                String title = "";
                // Entries with a null or empty service name get the default service title.
                if(TextUtils.isEmpty(entity.service) == true)
                	title = super.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_servicename_defalut);
                else
                	title = entity.service;

                textTitle.setText(title);
                textTime.setText(NXPLoginAlarmHelper.getConvertLoginLogTime(entity.loginDate));

                // Same divider rule as renderConditionItems: only the last row hides it.
                if(jj == 0) {
                	if(dataLength == 1) {
                		view.findViewById(R.id.innerDivider).setVisibility(View.GONE);
                    }
                }
                else if(dataLength == (jj+1)) {
                	view.findViewById(R.id.innerDivider).setVisibility(View.GONE);
                }

                this.loginLogList.addView(view);
            }
        }
        else {
            // A single placeholder row stands in for an empty or failed history.
            LinearLayout view = (LinearLayout)inflater.inflate(R.layout.listitem_login_log_empty_item_layout, null);
            this.loginLogList.addView(view);
        }

        // Reached on both branches; a second dismiss after an error is harmless because the
        // handler checks isShowing.
        this.dismissHandler.sendEmptyMessage(0);
    }

    private void openHelp() {
    	Intent intent = new Intent(this, NXPLogoutTutorialActivity.class);
    	this.NXPStartActivity(intent, true);
    }

    private void showLogoutConfirm() {
    	final CheckAlertDialog dialog = new CheckAlertDialog(this);
    	dialog.setTitle(R.string.safetycenter_login_alarm_nexon_logout_confirm_msg);

    	dialog.setCheckBoxText(R.string.safetycenter_login_alarm_nexon_logout_protectid_check);
    	dialog.setCheckBoxSubText(R.string.safetycenter_login_alarm_nexon_logout_protectid_check_sub);

    	// The checkbox state becomes the protect flag of the terminate request; the dialog closes
    	// right after the request is sent.
    	dialog.setPositiveButton(R.string.remote_nexon_logout_btn, new CheckAlertDialog.OnCheckedClickListener() {

			@Override
			public void onClick(DialogInterface alertDialog, boolean isChecked, int which) {
				NXPNXLogoutActivity.this.requestTerminate(isChecked);
				dialog.dismiss();
			}
		});

    	// Cancel has no listener, so it only closes the dialog without a request.
    	dialog.setNegativeButton(R.string.cancel_btn, null);
    	dialog.show();
    }

    private void requestTerminate(final boolean protect) {
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	// Sent to the server as the "protect" parameter; the same value later picks which success
    	// dialog appears.
    	params.put("protect", protect);

    	// Unlike the load requests, the loading dialog is passed into this request itself.
    	NXPAPI<NXPNXLoginSessionTerminateEntity> api = new NXPAPI<NXPNXLoginSessionTerminateEntity>(this, this.progressDialog, NXPNXLoginSessionTerminateEntity.class, NXPAPI.CRYPTTYPE.UDID);
        api.request("/svc/terminateLoginSessionForPCbang.nx", params, new NXPAPI.NXPAPIListener() {

			@Override
			public void onComplete(NXPAPIResult resultData) {
				this.handleSuccess((NXPNXLoginSessionTerminateEntity)resultData);
			}

			@Override
			public void onError(int errorCode, String message, NXPAPIResult errorData, Exception exception) {
				this.handleError(errorCode, message, (NXPNXLoginSessionTerminateEntity)errorData, exception);
			}

			public void handleError(int errorCode, String message, NXPNXLoginSessionTerminateEntity errorData, Exception exception) {
				NXPNXLogoutActivity.this.dismissHandler.sendEmptyMessage(0);
				// These two error codes show the update-info dialog with the link from errorData;
				// every other code shows the generic alert.
				if(errorCode == 1506 || errorCode == 1511)
					NXPNXLogoutActivity.this.showUpdateInfoDialog(message, errorData.link);
				else
					NXPNXLogoutActivity.this.showErrorAlertMessage(errorCode, message, null, false);

			}

			public void handleSuccess(NXPNXLoginSessionTerminateEntity resultData) {
				// A successful terminate clears the flag and disables the button without reloading
				// the session state.
				NXPNXLogoutActivity.this.hasActiveSession = false;
				NXPNXLogoutActivity.this.dismissHandler.sendEmptyMessage(0);
				NXPNXLogoutActivity.this.logoutButton.setText(NXPNXLogoutActivity.this.getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_button_logout));
                NXPNXLogoutActivity.this.logoutButton.setEnabled(false);

                if(protect)
                	NXPNXLogoutActivity.this.showProtectSuccessDialog();
                else
                	NXPNXLogoutActivity.this.showLogoutSuccessDialog();
			}
		});
    }

    /**
     * Created on the thread that builds the activity, so dismissal requests from any callback run
     * there; errors from dismiss are logged, not thrown.
     */
    private Handler dismissHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

    private CountDownTimer cooldownTimer;

    protected Handler cooldownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The label is msg.what followed by the cool-time suffix string; a message with what
            // 30 shows "30" plus that suffix.
            logoutButton.setText(msg.what + getResources().getString(R.string.safetycenter_login_alarm_nexon_logout_button_cooltime));
        }
    };

	/**
	 * Shown after a terminate sent with protect set to true.
	 */
	private void showProtectSuccessDialog() {
		final CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setTitle(R.string.safetycenter_login_alarm_nexon_logout_protectid_success_title);
		dialog.setMessage(R.string.safetycenter_login_alarm_nexon_logout_protectid_success_message);
		dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface alertDialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shown after a terminate sent with protect set to false.
	 */
	private void showLogoutSuccessDialog() {
		final CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setTitle(R.string.safetycenter_login_alarm_nexon_logout_success_title);
		dialog.setMessage(R.string.safetycenter_login_alarm_nexon_logout_success_message);
		dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface alertDialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showUpdateInfoDialog(String message, final String link) {
		// Hides the loading dialog again before opening this dialog.
		this.dismissHandler.sendEmptyMessage(0);

    	final CommonAlertDialog dialog = new CommonAlertDialog(this);
    	dialog.setTitle(R.string.safetycenter_login_alarm_nexon_logout_update_my_info_title);
    	dialog.setMessage(message);
    	dialog.setPositiveButton(R.string.safetycenter_login_alarm_nexon_logout_update_my_info_positive_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface alertDialog, int which) {
				// Any failure to parse the link or start a viewer is only logged, and the dialog
				// closes either way.
				try {
					Uri uri = Uri.parse(link);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
    	dialog.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface alertDialog, int which) {
				dialog.dismiss();
			}
		});
    	dialog.show();
	}
}
