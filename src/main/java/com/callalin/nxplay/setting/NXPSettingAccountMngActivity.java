/*
 * Shows a screen that links an external member account to the app. Login goes through an ID and
 * password or through Facebook or Google sign-in. Once an account is linked, the screen shows the
 * linked ID with logout and re-login actions. Every login first makes sure a shared key is stored,
 * fetching it in fetchCommonKey when empty. It then either encrypts the password for linkAccount
 * or launches a social sign-in whose token reaches tpaLogin. Both server paths end in
 * onLinkSuccess, which saves the returned profile to pref and then returns a result or moves on to
 * the recommend or main screen. The one loadingDialog is opened when a login starts and closed
 * from whichever asynchronous callback finishes it.
 */
package com.callalin.nxplay.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.m;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.PlayLockHelper;
import com.callalin.nxplay.R;
import com.callalin.nxplay.actionlog.ActionLogger;
import com.callalin.nxplay.custom.CommonAlertDialog;
import com.callalin.nxplay.custom.CustomToast;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonEditTextView;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPCommonKeyEntity;
import com.callalin.nxplay.entity.NXPNXAccountPlayLockRegisterEntity;
import com.callalin.nxplay.entity.NXPUserInfoPlayLockEntity;
import com.callalin.nxplay.entity.NXPUserInfoResult;
import com.callalin.nxplay.main.NXPMainActivity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.playrock.ui.NXPPlayLockEnableNRecommendActivity;
import com.callalin.nxplay.util.BroadcastUtil;
import com.callalin.nxplay.util.CryptoUtil;
import com.callalin.nxplay.util.DisplayUtil;
import com.callalin.nxplay.util.PlayLockSettingUtil;
import com.callalin.nxplay.util.StringUtil;

import java.util.HashMap;

/**
 * Login state, the shared key, push and play-lock flags and the linked profile all live in the
 * base activity's pref, so this screen's view choice depends on what other screens have stored
 * there.
 */
public class NXPSettingAccountMngActivity extends NXPActivity {

	/**
	 * Built at the end of onCreate. startGoogleSignIn takes its sign-in intent from it, and both
	 * tpaLogin handlers call signOut on it after the server replies.
	 */
	private GoogleSignInClient googleSignInClient;
	private NXPCommonEditTextView idEdit, passwordEdit;
	private Button loginButton, facebookLoginButton, googleLoginButton, logoutButton, anotherLoginButton;
	private TextView joinButton, searchIdButton, searchPwdButton;
	private CheckBox playLockCheckBox;
	private LinearLayout loginLayout, logoutLayout;
	private LoginButton facebookLoginWidget;
	/**
	 * Created once in onCreate and shared by every asynchronous callback. Each dismissal checks
	 * isShowing first because another path may already have closed it.
	 */
	private LoadingDialog loadingDialog;
	private NXPCommonHeaderView headerView;
	/**
	 * Only sees sign-in results that onActivityResult forwards to it; without that forwarding the
	 * Facebook callback registered in onCreate would never fire.
	 */
	private CallbackManager callbackManager;
	/**
	 * When true, onLinkSuccess puts loginOK into a RESULT_OK result and finishes instead of
	 * refreshing user info and navigating onward.
	 */
	private boolean returnResult = false;
	/**
	 * Read from the hasBackButton extra and reapplied by showLoggedOutState. unlinkAccount sets it
	 * to false, so the login form shown after a logout has no back arrow.
	 */
	private boolean showBackButton = true;
	/**
	 * Request code that onActivityResult compares against to pick out the Google sign-in result.
	 * Other codes only reach the Facebook callback manager and the base class.
	 */
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Registered in onCreate and unregistered in onDestroy, which checks for null first in case
	 * onCreate never got this far.
	 */
	private SettingAccountMngReceiver receiver = null;
	/**
	 * Action-log screen name used on the login form. The logged-in view and its buttons log under
	 * SettingLogin instead.
	 */
	private final String screenName = "SettingAccount";

	/**
	 * Order matters here: the receiver is registered before the views are set up, and the social
	 * sign-in objects are built after initViews. The Facebook widget field is only assigned at the
	 * end of initViews.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m.a(getApplicationContext());

		setContentView(R.layout.activity_setting_account_manage);

		headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.nexon_acc_regist_header_title));
		loadingDialog = LoadingDialog.create(NXPSettingAccountMngActivity.this, false, 1);

		final Intent intent = getIntent();

		// The back arrow defaults to visible. Only an explicit hasBackButton=false hides it, and
		// in that case the title text gets a left margin of 15 instead.
		if (intent != null && intent.hasExtra("hasBackButton")) {
			showBackButton = intent.getBooleanExtra("hasBackButton", true);
		}

		if (showBackButton) {
			headerView.setVisibilityBackLayout(View.VISIBLE);
		} else {
			headerView.setVisibilityBackLayout(View.GONE);
			headerView.setLeftMaginTextView(15);
		}

		// 로딩창 닫기 및 연동 해제를 수신하는 리시버
		receiver = new SettingAccountMngReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS");
		filter.addAction("com.callalin.nxplay.nexonaccount.action.UNLINK");
		// Both actions stay registered for the activity's whole life; onDestroy is the only place
		// they are unregistered.
		registerReceiver(receiver, filter);

		// A serviceID extra clears the stored login ID before initViews runs. Because initViews
		// picks its layout from that ID, the screen then opens on the login form instead of the
		// logged-in view.
		if(intent != null && intent.hasExtra("serviceID")) { //로그인 아이디를 초기화 한다.
			pref.setLoginID("");
		}

		// initViews has to come first because setListeners attaches listeners to the fields it
		// looks up.
		initViews();
		setListeners();

		// goATL 요청 시 실명인증 페이지 열기
		if (intent != null && intent.hasExtra("goATL") && intent.getBooleanExtra("goATL", false)) {
			// Opens the page in whatever app handles ACTION_VIEW, with the encryptToken extra
			// added to the query. If no app can handle it, startActivity throws and the catch only
			// logs it.
			try {
				final Uri uri =
						Uri.parse("https://member.company.example/mobile/verify/realname.aspx?accesscode=209&pagetype=1&appcrypt=" + intent.getStringExtra("encryptToken"));
				final Intent webViewIntent = new Intent(Intent.ACTION_VIEW);
				webViewIntent.setData(uri);
				startActivity(webViewIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Created after initViews because the next line sets read permissions on
		// facebookLoginWidget, which must already be found.
		this.callbackManager = CallbackManager.Factory.create();
		facebookLoginWidget.setReadPermissions("email", "public_profile");
		// On success, a value taken from the login result is passed to tpaLogin as the FACEBOOK
		// tpaAuthToken. A cancel only closes the loading dialog. An error also shows a generic
		// alert that closes on confirm.
		LoginManager.a().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				tpaLogin("FACEBOOK", loginResult.a().b());
			}

			@Override
			public void onCancel() {
				//로딩창 닫기
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(FacebookException error) {
				//로딩창 닫기
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				// The alert is built inside its own try, so a failure while building or showing it
				// is only logged and the callback still returns normally.
				try {
					final CommonAlertDialog alertDialog = new CommonAlertDialog(NXPSettingAccountMngActivity.this);
					alertDialog.setCancelable(true);
					alertDialog.setTitle(getResources().getString(R.string.alert));
					alertDialog.setMessage(getResources().getString(R.string.tpa_login_error_default));
					alertDialog.setPositiveButton(getResources().getString(R.string.confirm_btn),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
					alertDialog.show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		// Asks Google for an ID token and the email. onActivityResult later sends that ID token to
		// tpaLogin as the GOOGLE credential.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
				.requestEmail()
				.build();

		// Assigned last in onCreate, so startGoogleSignIn depends on onCreate having completed.
		googleSignInClient = GoogleSignIn.getClient(this, gso);
	}

	/**
	 * Looks up the views and chooses the layout from the stored login ID. A non-empty ID shows the
	 * logged-in layout with the ID, plus the nickname in parentheses when one is stored, so Foo
	 * appears as (Foo). An empty ID shows the login form. The Facebook widget is looked up last.
	 * The unlink broadcast calls this again to re-run that choice.
	 */
	private void initViews() {
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		logoutLayout = (LinearLayout) findViewById(R.id.logout_layout);
		idEdit = (NXPCommonEditTextView) findViewById(R.id.id_edit);
		passwordEdit = (NXPCommonEditTextView) findViewById(R.id.password_edit);
		// Both fields share one watcher, so typing in either field re-checks whether the login
		// button should be enabled.
		idEdit.setTextWatcherListener(loginTextWatcher);
		passwordEdit.setTextWatcherListener(loginTextWatcher);

		loginButton = (Button) findViewById(R.id.login_btn);
		facebookLoginButton = (Button) findViewById(R.id.facebook_login_btn);
		googleLoginButton = (Button) findViewById(R.id.google_login_btn);
		logoutButton = (Button) findViewById(R.id.logout_btn);
		playLockCheckBox = (CheckBox) findViewById(R.id.checkPlayLockOn);
		joinButton = (TextView) findViewById(R.id.join_nxcom_btn);
		TextView loginID = (TextView) findViewById(R.id.setting_account_mng_loginid_tv);
		TextView  nexonNickname = (TextView) findViewById(R.id.setting_account_mng_nexon_nickname_tv);
		anotherLoginButton = (Button) findViewById(R.id.another_login_btn);
		searchIdButton = (TextView) findViewById(R.id.search_id_btn);
		searchPwdButton = (TextView) findViewById(R.id.search_pwd_btn);

		idEdit.setHint(getString(R.string.nexon_acc_id_hint));
		passwordEdit.setHint(getString(R.string.nexon_acc_pw_hint));
		// Starts checked every time the views are set up, including when the unlink broadcast
		// rebuilds them. onLinkSuccess reads this box to decide whether play lock ends up on or
		// off.
		playLockCheckBox.setChecked(true);
		// Calls length() directly, so pref.getLoginID must return a non-null string here.
		if (pref.getLoginID().length() > 0) {
			loginLayout.setVisibility(View.INVISIBLE);
			logoutLayout.setVisibility(View.VISIBLE);
			loginID.setText(pref.getLoginID());
			if(StringUtil.isNotEmpty(pref.getNexonNickname())) {
				nexonNickname.setText("(" + pref.getNexonNickname() + ")");
			}else{
				nexonNickname.setVisibility(View.GONE);
			}


			new ActionLogger(NXPSettingAccountMngActivity.this).sendScreenLog("SettingLogin", null);
		} else {
			showLoggedOutState();
		}
		// 페이스북 로그인 관리 버튼
		facebookLoginWidget = (LoginButton) findViewById(R.id.facebook_login_button);
	}

	/**
	 * Wires each button. Most of them log an action first, and the join and find links open member
	 * pages in an external app through ACTION_VIEW.
	 */
	private void setListeners() {
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptLogin();
			}
		});
		facebookLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActionLogger(NXPSettingAccountMngActivity.this).sendActionLog(screenName,"Account_facebook", null);
				loginWithType("FACEBOOK");
			}
		});
		googleLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActionLogger(NXPSettingAccountMngActivity.this).sendActionLog(screenName,"Account_google", null);
				// Google sign-in only starts when Play services reports SUCCESS. Otherwise the
				// library's error dialog is shown with request code 0 and no cancel listener, and
				// no loading dialog is opened.
				int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(NXPSettingAccountMngActivity.this);
				if (availability == ConnectionResult.SUCCESS) {
					loginWithType("GOOGLE");
				} else {
					GoogleApiAvailability.getInstance().showErrorDialogFragment(NXPSettingAccountMngActivity.this, availability, 0, null);
				}
			}
		});
		// Logout asks for confirmation first. Only the positive button calls unlinkAccount; the
		// negative button just closes the dialog.
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					new ActionLogger(NXPSettingAccountMngActivity.this).sendActionLog("SettingLogin", "SettingLogin_Logout", null);
					final CommonAlertDialog alertDialog = new CommonAlertDialog(NXPSettingAccountMngActivity.this);
					alertDialog.setCancelable(true);
					alertDialog.setTitle(getResources().getString(R.string.alert));
					alertDialog.setMessage(getResources().getString(R.string.nexon_acc_id_logout_alert_desc));
					alertDialog.setPositiveButton(getResources().getString(R.string.confirm_btn),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
							unlinkAccount();
						}
					});
					alertDialog.setNegativeButton(getResources().getString(R.string.cancel_btn),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
					alertDialog.show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		joinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
								new ActionLogger(NXPSettingAccountMngActivity.this).sendActionLog(screenName,"Account_Join", null);
						try {
							final Uri uri =
									Uri.parse("https://member.company.example/mobile/join/mobilejoin.aspx?accesscode=209&pagetype=1&needverify=1");
							final Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(uri);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
			}
		});
		// Switches to the login form without clearing any stored account data. That data is only
		// cleared when a later link succeeds.
		anotherLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
								new ActionLogger(NXPSettingAccountMngActivity.this).sendActionLog("SettingLogin", "SettingLogin_ReLogin", null);
								showLoggedOutState();                          //로그인폼  UI 로 보여준다
			}
		});
		searchIdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActionLogger(NXPSettingAccountMngActivity.this).sendActionLog(screenName,"Account_FindID", null);
				try {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://member.company.example/mobile/find/findid.aspx"));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		searchPwdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActionLogger(NXPSettingAccountMngActivity.this).sendActionLog(screenName,"Account_FindPW", null);
				try {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://member.company.example/mobile/find/findpwd.aspx"));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The result comes back to onActivityResult under RC_SIGN_IN. The loading dialog opened by
	 * loginWithType stays up until that handler or tpaLogin closes it.
	 */
	private void startGoogleSignIn() {
		Intent signInIntent = googleSignInClient.getSignInIntent();
		startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	/**
	 * Shows the login form and logs a screen view. It reapplies the back-arrow rule because
	 * unlinkAccount may have changed showBackButton. An email extra fills in the ID field and
	 * hides the join link.
	 */
	private void showLoggedOutState() {
		new ActionLogger(NXPSettingAccountMngActivity.this).sendScreenLog(screenName, null);
		loginLayout.setVisibility(View.VISIBLE);
		logoutLayout.setVisibility(View.INVISIBLE);
		if (showBackButton) {
			headerView.setVisibilityBackLayout(View.VISIBLE);
		} else {
			headerView.setVisibilityBackLayout(View.GONE);
			headerView.setLeftMaginTextView(15);
		}

		if(getIntent() != null && getIntent().hasExtra("email")) {
			joinButton.setVisibility(View.INVISIBLE);
			idEdit.setText(getIntent().getStringExtra("email"));
		}
	}

	/**
	 * Checks run in order: empty trimmed ID, then empty trimmed password, then a space inside the
	 * ID. Only the first failure gets a toast. The ID is trimmed before the space check, so " abc
	 * " passes while "a bc" fails and focus moves back to the ID field.
	 */
	private boolean validateInput() {
		final String strID = idEdit.getText().trim();
		final String strPW = passwordEdit.getText().trim();

		if (strID.length() == 0) {
			CustomToast.makeText(this, R.string.toastmsg_nexoncom_login_need_id,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (strPW.length() == 0) {
			CustomToast.makeText(this, R.string.toastmsg_nexoncom_join_need_pw,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (strID.contains(" ")) {
			CustomToast.makeText(this, R.string.toastmsg_nexoncom_join_check_id,
					Toast.LENGTH_SHORT).show();
			idEdit.requestEditFocus();
			return false;
		}
		return true;
	}

	/**
	 * An ID equal to the one already stored is rejected before any request is sent, so re-entering
	 * the current account never reaches the server.
	 */
	private void attemptLogin() {
		if (!validateInput()) {
			return;
		}

		final String id = idEdit.getText().trim();

		if(id.equals(pref.getLoginID())) {
			CustomToast.makeText(NXPSettingAccountMngActivity.this, R.string.toastmsg_dont_use_email_id, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Without a stored shared key, the key is fetched first and the TPANONE type tells
		// fetchCommonKey to continue into linkAccount. With a key, the password is encrypted and
		// linked right away. equals assumes getCommonKey never returns null.
		if (pref.getCommonKey().equals("")) {
			fetchCommonKey(id, "TPANONE"); // 넥슨계정 로그인
		} else {
			linkAccount(id, encryptPassword());
		}
	}

	/**
	 * Shows the loading dialog and then starts a social sign-in. With a stored key, only FACEBOOK
	 * and GOOGLE lead anywhere: a click on the hidden Facebook widget, or the Google intent.
	 */
	private void loginWithType(final String type) {
		//로딩창 오픈
		try {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared because a social sign-in never reads the password field; an ID typed earlier
		// stays in place.
		passwordEdit.setText("");

		if (pref.getCommonKey().equals("")) {
			fetchCommonKey("", type); // 각 타입별 로그인
		} else {
			if (type.equals("FACEBOOK")) {
				facebookLoginWidget.performClick();

			} else if (type.equals("GOOGLE")) {
				startGoogleSignIn();
			}
		}
	}

	/**
	 * Sends the ID and encrypted password to the link endpoint. The handleSuccess and handleError
	 * methods below belong to the anonymous listener, not to the activity.
	 */
	private void linkAccount(final String id, final String encryptedPassword) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("nexonID", id);
		// encryptPassword returns an empty string when encryption throws, and the request is still
		// sent with that value.
		params.put("password", encryptedPassword);
		new NXPAPI<NXPNXAccountPlayLockRegisterEntity>(NXPSettingAccountMngActivity.this,
				NXPNXAccountPlayLockRegisterEntity.class, NXPAPI.CRYPTTYPE.UDID)
				.request("/svc/linkNexonComAccountAndRegisterPlayLockAtOnce.nx", params, new NXPAPI.NXPAPIListener() {
		@Override
		public void onComplete(NXPAPIResult response) {
			handleSuccess((NXPNXAccountPlayLockRegisterEntity) response);
		}

		@Override
		public void onError(int error, String errMessage,
				NXPAPIResult errorResponse, Exception exception) {
			handleError(error, errMessage,
					(NXPNXAccountPlayLockRegisterEntity) errorResponse, exception);
		}

		public void handleError(int error, String errMessage,
				NXPNXAccountPlayLockRegisterEntity errorResponse, Exception exception) {
			// 해당 에러인 경우 넥슨 계정 입력값을 지운다.
			if (error == -22 || error == -30) {
				// Error codes -22 and -30 clear both fields. For any other code the typed values
				// stay so the user can correct them.
				idEdit.setText("");
				passwordEdit.setText("");
			}
			//로딩창 닫기
			try {
				if(loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
			showErrorAlertMessage(error, errMessage, null,false);
		}

		// Clears the form and the stored account before onLinkSuccess writes the new profile, so
		// the old account's data is removed before the new values arrive. In between it turns off
		// any active play lock and updates push registration.
		public void handleSuccess(NXPNXAccountPlayLockRegisterEntity responseData) {
			// 로그인 성공시
			idEdit.setText("");
			passwordEdit.setText("");

			pref.clearAccountInfo();

			// Play lock is turned off and announced even if it was on for the previous account.
			// onLinkSuccess turns it back on directly only in its non-recommend path, and only
			// when the checkbox is checked.
			if(pref.isPlayLockOn()) {
				PlayLockSettingUtil.disablePlayLock(getApplicationContext(), true);
				BroadcastUtil.send(NXPSettingAccountMngActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
				pref.setPlayLockOn(false);
			}

			// Push is registered only when both the enabled and the agreed flags are set; if
			// either is off, push is unregistered.
			if (pref.isPushEnabled() && pref.isPushAgreed()) {
				NXPApplication.instance.registerPush();
			} else {
				NXPApplication.instance.unregisterPush();
			}
			// 넥슨계정 로그인 broadcast 전송
			BroadcastUtil.send(NXPSettingAccountMngActivity.this, "com.callalin.nxplay.nexonaccount.action.LOGIN");
			onLinkSuccess(responseData);
		}
				});
	}

	/**
	 * Same flow as linkAccount, but it sends the sign-in type and token to the third-party login
	 * endpoint. Both handlers also sign out of the Google client and call the Facebook
	 * LoginManager after the reply.
	 */
	private void tpaLogin(final String tpaType, final String tpaAuthToken) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("tpaType", tpaType);
		params.put("tpaAuthToken", tpaAuthToken);
		new NXPAPI<NXPNXAccountPlayLockRegisterEntity>(NXPSettingAccountMngActivity.this,
				NXPNXAccountPlayLockRegisterEntity.class, NXPAPI.CRYPTTYPE.UDID)
				.request("/auth/tpalogin.nx", params, new NXPAPI.NXPAPIListener() {
		@Override
		public void onComplete(NXPAPIResult response) {
			handleSuccess((NXPNXAccountPlayLockRegisterEntity) response);
		}

		@Override
		public void onError(int error, String errMessage,
							NXPAPIResult errorResponse, Exception exception) {
			handleError(error, errMessage,
					(NXPNXAccountPlayLockRegisterEntity) errorResponse, exception);
		}

		public void handleError(int error, String errMessage,
								NXPNXAccountPlayLockRegisterEntity errorResponse, Exception exception) {
			// 해당 에러인 경우 넥슨 계정 입력값을 지운다.
			if (error == -22 || error == -30) {
				idEdit.setText("");
				passwordEdit.setText("");
			}

			//로딩창 닫기
			try {
				if(loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// The sign-out calls share the try with the dialog dismissal, so an exception
				// while dismissing skips them.
				googleSignInClient.signOut();

				LoginManager.a().b();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
			showErrorAlertMessage(error, errMessage, null,false);
		}

		public void handleSuccess(NXPNXAccountPlayLockRegisterEntity responseData) {
			// 로그인 성공시
			idEdit.setText("");
			passwordEdit.setText("");

			pref.clearAccountInfo();

			// Sign-out failures here are only logged; the stored account is already cleared and
			// the link still completes.
			try {
				googleSignInClient.signOut();
				LoginManager.a().b();
			} catch (Exception e ) {
				e.printStackTrace();
			}

			if(pref.isPlayLockOn()) {
				PlayLockSettingUtil.disablePlayLock(getApplicationContext(), true);
				BroadcastUtil.send(NXPSettingAccountMngActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
				pref.setPlayLockOn(false);
			}

			if (pref.isPushEnabled() && pref.isPushAgreed()) {
				NXPApplication.instance.registerPush();
			} else {
				NXPApplication.instance.unregisterPush();
			}
			// 넥슨계정 로그인 broadcast 전송
			BroadcastUtil.send(NXPSettingAccountMngActivity.this, "com.callalin.nxplay.nexonaccount.action.LOGIN");
			onLinkSuccess(responseData);
		}
				});
	}

	/**
	 * Calls the unlink endpoint with no parameters and hands loadingDialog to NXPAPI instead of
	 * showing it here. On success the form and stored account are cleared and the login form is
	 * shown. Play lock is turned off and push is unregistered.
	 */
	private void unlinkAccount() {
		new NXPAPI<NXPAPIVoid>(NXPSettingAccountMngActivity.this, loadingDialog,
				NXPAPIVoid.class, NXPAPI.CRYPTTYPE.UDID)
				.request("/svc/unlinkNexonComAccount.nx", null, new NXPAPI.NXPAPIListener() {
		@Override
		public void onComplete(NXPAPIResult response) {
			handleSuccess((NXPAPIVoid) response);
		}

		@Override
		public void onError(int error, String errMessage,
				NXPAPIResult errorResponse, Exception exception) {
			handleError(error, errMessage, (NXPAPIVoid) errorResponse, exception);
		}

		public void handleError(int error, String errMessage, NXPAPIVoid errorResponse, Exception exception) {
			showErrorAlertMessage(error, errMessage, null,false);
		}

		public void handleSuccess(NXPAPIVoid responseData) {
			idEdit.setText("");
			passwordEdit.setText("");

			pref.clearAccountInfo();
			showBackButton = false;
			// Set to INVISIBLE here, but showLoggedOutState then applies GONE and the 15 margin
			// because showBackButton is now false.
			headerView.setVisibilityBackLayout(View.INVISIBLE);

			showLoggedOutState();

			if(pref.isPlayLockOn()) {
				PlayLockSettingUtil.disablePlayLock(getApplicationContext(), true);
				BroadcastUtil.send(NXPSettingAccountMngActivity.this, "com.callalin.nxplay.playlock.action.PLAYLOCK_OFF_COMPLETE");
				pref.setPlayLockOn(false);
			}

			if(NXPApplication.instance != null) {
				NXPApplication.instance.unregisterPush();
			}
		}
				});
	}

	/**
	 * Decodes the stored shared key and encrypts the UTF-8 bytes of the trimmed password with it.
	 * Any exception from decoding or encrypting returns an empty string instead of being thrown,
	 * so callers get a string in every case.
	 */
	private String encryptPassword() {
		String pw = passwordEdit.getText().trim();

		byte[] key = null;
		try {
			key = CryptoUtil.decodeKey(pref.getCommonKey());
			return CryptoUtil.encrypt(key, pw.getBytes("UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Stores the linked profile and marks the session as a non-guest login. Then it either returns
	 * loginOK to the caller or refreshes user info, broadcasts LOGIN and moves on. If the reply
	 * allows a recommendation, a second request fetches fresh flags, and those decide between the
	 * recommend screen and the main screen. Otherwise it goes straight to the main screen.
	 */
	private void onLinkSuccess(NXPNXAccountPlayLockRegisterEntity responseData) {
		CustomToast.makeText(this, R.string.toastmsg_nexoncom_link_success, Toast.LENGTH_SHORT).show();
		pref.setLoginID(responseData.loginID);
		pref.setNexonNickname(responseData.nexonNickname);
		pref.setNexonSN(responseData.nexonSN);
		pref.setNewNexonID(responseData.isNewNexonID);
		pref.setGuestLogin(false);
		pref.setNickname(responseData.nickname);
		pref.setPlayCode(responseData.playCode);
		pref.setCanRecommend(responseData.isCanRecommend);
		// Set true here; the canRecommend path below replaces it with the value the server
		// returns.
		pref.setRegisteredNexonSN(true);

		if (returnResult) {
			Intent intent = new Intent();
			intent.putExtra("loginOK", true);
			super.setResult(Activity.RESULT_OK, intent);
			super.NXPFinish();
		} else {
			// Started before any navigation below. Its own listener updates balances and other
			// stored fields whenever the reply arrives.
			fetchUserInfo();

			// 로그인 broadcast 발송
			BroadcastUtil.send(this, "com.callalin.nxplay.nexonaccount.action.LOGIN");
			if (pref.isCanRecommend()) {
				// 이동 전에 API로 넥슨SN 등록 여부를 먼저 확인
				new NXPAPI<NXPUserInfoPlayLockEntity>(getApplicationContext(),
						NXPUserInfoPlayLockEntity.class, NXPAPI.CRYPTTYPE.UDID)
						.request("/svc/getUserInfoPlayLock.nx", null, new NXPAPI.NXPAPIListener() {

							@Override
							public void onComplete(NXPAPIResult response) {
								NXPUserInfoPlayLockEntity userinfoplaylockEntity = (NXPUserInfoPlayLockEntity) response;

								handleSuccess(userinfoplaylockEntity);
							}

							@Override
							public void onError(int error, String errMessage, NXPAPIResult errorResponse, Exception exception) {
								NXPUserInfoPlayLockEntity userinfoplaylockEntity = (NXPUserInfoPlayLockEntity) errorResponse;
								handleError(error, errMessage, userinfoplaylockEntity, exception);
							}

							public void handleError(int error, String errMessage, NXPUserInfoPlayLockEntity errorResponse, Exception exception) {

								showErrorAlertMessage(error, errMessage, null,false);
								//로딩창 닫기(예외처리)
								try {
									if(loadingDialog != null && loadingDialog.isShowing()) {
										loadingDialog.dismiss();
									}
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch(Exception e) {
									e.printStackTrace();
								}
							}

							public void handleSuccess(NXPUserInfoPlayLockEntity responseData) {

								pref.setRegisteredNexonSN(responseData.isRegisteredNexonSN); //넥슨SN 등록여부 저장
								pref.setCanRecommend(responseData.isCanRecommend); //추천인 등록여부 저장

								// The recommend screen gets the checkbox state as
								// isCheckedPlayLockOn instead of play lock being enabled here.
								// finish sits in finally, so this screen closes even if dismissing
								// the dialog throws.
								if (pref.isCanRecommend()) {
									Intent intent = new Intent();
									intent.setClass(getApplicationContext(), NXPPlayLockEnableNRecommendActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("isCheckedPlayLockOn", playLockCheckBox.isChecked());
									NXPStartActivity(intent, true);
									//로딩창 닫기
									try {
										if(loadingDialog != null && loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch(Exception e) {
										e.printStackTrace();
									} finally {
										//현재 액티비티를 종료한다.
										finish();
									}
								} else {
									// Same ending as the non-recommend branch below: turn on play
									// lock if the box is checked, close the dialog, open main,
									// save play lock as off when the box is unchecked, then
									// finish.
									if (playLockCheckBox.isChecked()) {
										new PlayLockHelper().enablePlayLock(getApplicationContext());
									}
									// 메인으로 이동
									//로딩창 닫기
									try {
										if(loadingDialog != null && loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch(Exception e) {
										e.printStackTrace();
									}
									Intent intent = new Intent();
									intent.setClass(NXPSettingAccountMngActivity.this, NXPMainActivity.class);
									intent.putExtra("isFinishActivity", true);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
									NXPStartActivity(intent, true);

									if (!playLockCheckBox.isChecked()) { // 체크 해제 시 플레이락 Off
										PlayLockSettingUtil.savePlayLockOff(getApplicationContext());
									}

									//현재 액티비티를 종료한다.
									finish();
								}
							}
						});
			} else {
				// Play lock is turned on before navigating when the box is checked, and saved as
				// off after main starts when it is unchecked. Exactly one of these two calls runs
				// for any checkbox state.
				if (playLockCheckBox.isChecked()) {
					new PlayLockHelper().enablePlayLock(getApplicationContext());
				}

				// 메인으로 이동
				//로딩창 닫기
				try {
					if(loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch(Exception e) {
					e.printStackTrace();
				}

				Intent intent = new Intent();
				intent.setClass(this, NXPMainActivity.class);
				intent.putExtra("isFinishActivity", true);
				// CLEAR_TOP with NEW_TASK closes the activities above an existing main instance
				// instead of stacking a new one on top. isFinishActivity is passed along to main.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				NXPStartActivity(intent, true);

				if (!playLockCheckBox.isChecked()) { // 체크 해제 시 플레이락 Off
					PlayLockSettingUtil.savePlayLockOff(getApplicationContext());
				}
				//현재 액티비티를 종료한다.
				finish();
			}
		}
	}

	/**
	 * Does nothing when no login ID is stored. On success it copies balances and counts into pref
	 * and then broadcasts that the balance update is finished. On error each numeric value becomes
	 * -1 and the user message is emptied, so no earlier values are left behind.
	 */
	private void fetchUserInfo() {
		if (pref.getLoginID().length() == 0) {
			return;
		}
		new NXPAPI<NXPUserInfoResult>(this, null, NXPUserInfoResult.class, NXPAPI.CRYPTTYPE.UDID)
				.request("/main/userinfo.nx", null, new NXPAPI.NXPAPIListener() {

				@Override
				public void onComplete(final NXPAPIResult response) {
					NXPUserInfoResult infoResponse = (NXPUserInfoResult) response;
					handleSuccess(infoResponse);
				}

				@Override
				public void onError(final int error, final String errMessage,
						final NXPAPIResult errorResponse, final Exception exception) {
					NXPUserInfoResult infoResponse = (NXPUserInfoResult) errorResponse;
					handleError(error, errMessage, infoResponse, exception);
				}

				public void handleError(final int error, final String errMessage,
						final NXPUserInfoResult errorResponse, final Exception exception) {
					pref.setNexonCash(-1L);
					pref.setRandomBoxCount(-1L);
					pref.setPlayPoint(-1);
					pref.setRecommendFriendCount(-1L);

					pref.setUserMessage("");

					//로딩창 닫기
					try {
						if(loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				public void handleSuccess(final NXPUserInfoResult responseData) {
					pref.setNexonCash(responseData.nexonCashAllAmount);
					pref.setRandomBoxCount(responseData.randomBoxCount);
					pref.setPlayPoint(responseData.playPoint);
					pref.setRecommendFriendCount(responseData.recommendFriendCount);

					// Null or empty values keep what is already stored. For example, a reply with
					// nexonSN "" leaves the SN saved by onLinkSuccess in place.
					if (responseData.nexonNickname != null && !responseData.nexonNickname.equals("")) {
						pref.setNexonNickname(responseData.nexonNickname);
					}

					if (responseData.nexonSN != null && !responseData.nexonSN.equals("")) {
						pref.setNexonSN(responseData.nexonSN);
					}

					if(!TextUtils.isEmpty(responseData.userMessage)) {
						pref.setUserMessage(responseData.userMessage);
					}

					if (!TextUtils.isEmpty(responseData.loginID)) {
						pref.setLoginID(responseData.loginID);
					}

					// 잔액 갱신 완료 broadcast 전송
					BroadcastUtil.send(getApplicationContext(),"com.callalin.nxplay.action.finish_balance_update");
				}
			});
	}

	/**
	 * Back is ignored while no login ID is stored, so back does not leave this screen before an
	 * account is linked. Once an ID exists, the normal back handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (pref.getLoginID() == null || (pref.getLoginID() != null && pref.getLoginID().equals("") == true)) {
			// 로그인이 된상태가 아니면 백키를 무시한다.
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Unregisters the receiver and hides the keyboard from the ID field, with failures there only
	 * logged. It sets RESULT_OK before the base onDestroy runs.
	 */
	@Override
	protected void onDestroy() {
		if(receiver != null) {
			unregisterReceiver(receiver);
		}

		// 키보드 닫기
		try {
			DisplayUtil.hideKeyboard(idEdit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.setResult(Activity.RESULT_OK);

		super.onDestroy();
	}

	/**
	 * Runs on the main thread for the two actions registered in onCreate. A play-lock init
	 * dismissal closes the loading dialog and ends this screen through NXPFinish. An unlink
	 * re-runs initViews, which shows the login form once the stored ID is empty, and hides the
	 * back arrow.
	 */
	protected class SettingAccountMngReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.callalin.nxplay.playlock.action.PLAYLOCK_INIT_DLG_DISMISS")) {
				//로딩창 닫기
				try {
					if(loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch(Exception e) {
					e.printStackTrace();
				}

				NXPFinish();

			} else if (intent.getAction().equals("com.callalin.nxplay.nexonaccount.action.UNLINK")) {
				// findViewById returns the same view objects, so the listeners attached earlier
				// stay in place. The play-lock box is reset to checked.
				initViews();
				headerView.setVisibilityBackLayout(View.GONE);
				headerView.setLeftMaginTextView(15);
			}
		}
	};

	// 공통키를 받아와 저장한 뒤 타입별 로그인을 진행한다.
	private void fetchCommonKey(final String id, final String type) {

		// The only request in this screen made with CRYPTTYPE.NONE; all the others use UDID. id
		// matters only on the TPANONE path, and loginWithType passes an empty one.
		new NXPAPI<NXPCommonKeyEntity>(NXPSettingAccountMngActivity.this,
				NXPCommonKeyEntity.class, NXPAPI.CRYPTTYPE.NONE)
				.request("/commonkey.nx", null, new NXPAPI.NXPAPIListener() {

					public void onComplete(NXPAPIResult response) {
						NXPCommonKeyEntity responseEntity = (NXPCommonKeyEntity) response;
						handleSuccess(responseEntity);
					}

					public void onError(int error, String errMessage, NXPAPIResult errorResponse, Exception exception) {
						NXPCommonKeyEntity responseEntity = (NXPCommonKeyEntity) errorResponse;
						handleError(error, errMessage, responseEntity, exception);
					}

					public void handleError(int error, String errMessage, NXPCommonKeyEntity errorResponse, Exception exception) {
						//로딩창 닫기
						try {
							if(loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch(Exception e) {
							e.printStackTrace();
						}

						showErrorAlertMessage(error, errMessage, null,false);
					}

					public void handleSuccess(NXPCommonKeyEntity responseEntity) {
						// The key is saved first because encryptPassword reads it from pref inside
						// the linkAccount call below. A type other than TPANONE, FACEBOOK or
						// GOOGLE saves the key and does nothing more.
						pref.setCommonKey(responseEntity.commonKey);
						if(!type.equals("TPANONE")) {
							if(type.equals("FACEBOOK")) {
								facebookLoginWidget.performClick();
							} else if(type.equals("GOOGLE")) {

								startGoogleSignIn();
							}
						} else {
							linkAccount(id, encryptPassword());
						}
					}
				});
	}

	/**
	 * Every result goes to the Facebook callback manager first; only RC_SIGN_IN gets Google
	 * handling. A successful account sends its ID token to tpaLogin. An ApiException closes the
	 * loading dialog and shows the generic alert unless the status is SIGN_IN_CANCELLED, so
	 * cancelling is silent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.callbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

			try {
				GoogleSignInAccount account = task.getResult(ApiException.class);
				tpaLogin("GOOGLE", account.getIdToken());
			} catch (ApiException e) {
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The ApiException status code indicates the detailed failure reason.
				e.printStackTrace();
				if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
					try {
						final CommonAlertDialog alertDialog = new CommonAlertDialog(NXPSettingAccountMngActivity.this);
						alertDialog.setCancelable(true);
						alertDialog.setTitle(getResources().getString(R.string.alert));
						alertDialog.setMessage(getResources().getString(R.string.tpa_login_error_default));
						alertDialog.setPositiveButton(getResources().getString(R.string.confirm_btn),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						});
						alertDialog.show();

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Enables the login button with the active background only when both trimmed fields are
	 * non-empty. For example, ID "abc" with password "   " trims to length 0, so the button stays
	 * disabled and dimmed. The other two callbacks do nothing.
	 */
	private TextWatcher loginTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			final int lengthID = idEdit.getText().trim().length();
			final int lengthPW = passwordEdit.getText().trim().length();

			if (lengthID > 0 && lengthPW > 0) {
				loginButton.setEnabled(true);
				loginButton.setBackgroundResource(R.drawable.btn_84_black_selector);
			} else {
				loginButton.setEnabled(false);
				loginButton.setBackgroundResource(R.drawable.btn84_dimmed);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
