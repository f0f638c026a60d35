/*
 * Drives the safety-center login-alarm screen: it shows the current date, a notice message and the
 * account's login state, a push-alarm toggle for alarm key "71", and a button that places a
 * home-screen shortcut. A call to refresh(), or the fragment becoming visible while nexonLoggedIn
 * is false, chains two requests: checkNexonAccount first, then on success checkLoginSession, whose
 * result updateLoginState writes into the views. The toggle's state lives in the pref object from
 * NXPFragment and is sent to the server, and the stored value changes only after the server
 * accepts it. Tapping the df row checks the stored serial against the server and either opens the
 * protect-account screen or asks the user to link an account in settings. onCreate must run before
 * any request, because every request and dialog uses the activity and loadingDialog it stores.
 */
package com.callalin.nxplay.safetycenter.loginalarm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.actionlog.ActionLogger;
import com.callalin.nxplay.custom.CommonAlertDialog;
import com.callalin.nxplay.custom.CustomToast;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPAPINotificationInfo;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPDFLoginSessionEntity;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPNXLoginSessionEntity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.safetycenter.NXPLoginAlarmHelper;
import com.callalin.nxplay.safetycenter.NXPLoginAlarmTutorialActivity;
import com.callalin.nxplay.safetycenter.NXPSafetyCenterMainActivity;
import com.callalin.nxplay.setting.NXPSettingsMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class NXPLoginAlarmMainFragment extends NXPFragment
{
	/**
	 * Request code that the logout screen is launched with when the host is
	 * NXPSafetyCenterMainActivity, so the host can tell that result apart from others.
	 */
	public static int loginAlarmRequestCode = 1;
	public static String loginAlarmResultKey = "loginAlarmRequestResult";
	
	private Activity activity;
	private Button helpButton;
	private Button shortcutButton;
	private Button pushStateButton;
	private TextView currentDateTimeText;
	private TextView noticeText;
	private TextView nexonLoginStateText;
	private View nexonLoginLayout;
	private View dunfaLoginLayout;
	private LoadingDialog loadingDialog;
	
	/**
	 * Set only by updateLoginState from the session response; onVisibleChanged reads it to decide
	 * whether the account check needs to run again.
	 */
	private boolean nexonLoggedIn = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		activity = getActivity();
		// Shared by all four requests, so any method that shows it must make sure some path hides
		// it again.
		loadingDialog = LoadingDialog.create(activity, false, 1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_login_alarm_layout, null);
		
		helpButton = (Button)root.findViewById(R.id.buttonHelp);
		shortcutButton = (Button)root.findViewById(R.id.buttonCreateShortCut);
		pushStateButton = (Button)root.findViewById(R.id.buttonCheckPushState);
		currentDateTimeText = (TextView)root.findViewById(R.id.textCurrentDateTime);
		noticeText = (TextView)root.findViewById(R.id.textNoticeMessage);
		nexonLoginStateText = (TextView)root.findViewById(R.id.textNexonLoginState);
		nexonLoginLayout = root.findViewById(R.id.nexonLoginLayout);
		dunfaLoginLayout = root.findViewById(R.id.dfLoginLayout);
		
		currentDateTimeText.setText(NXPLoginAlarmHelper.getCurrentDate(activity.getApplicationContext()));
		
		// The toggle's first look comes from the stored preference, not from the server; it
		// changes only when toggleLoginAlarm succeeds.
		boolean nexonLoginAlarm = pref.getAlarmKey("71");
		pushStateButton.setBackgroundResource(nexonLoginAlarm ? R.drawable.toggle_on : R.drawable.toggle_off);
		
		pushStateButton.setOnClickListener(clickListener);
		helpButton.setOnClickListener(clickListener);
		nexonLoginLayout.setOnClickListener(clickListener);
		dunfaLoginLayout.setOnClickListener(clickListener);
		
		shortcutButton.setOnClickListener(shortcutClickListener);
		
		return root;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Starts the two-step chain; checkNexonAccount shows the loading dialog and the chain hides it
	 * at its end.
	 */
	public void refresh()
	{
		checkNexonAccount();
	}
	
	private void checkNexonAccount()
	{
		// On success the dialog is not hidden here; it stays up through checkLoginSession, which
		// hides it, so the user sees one continuous wait for both requests.
		NXPLoginAlarmHelper.setLoadingVisible(loadingDialog, true);
		
		NXPAPI<NXPNXAccountEntity> api = new NXPAPI<NXPNXAccountEntity>(activity, NXPNXAccountEntity.class, NXPAPI.CRYPTTYPE.UDID);
		NXPAPI.NXPAPIListener listener = new NXPAPI.NXPAPIListener()
		{
			@Override
			public void onComplete(NXPAPIResult result)
			{
				handleSuccess((NXPNXAccountEntity)result);
			}
			
			@Override
			public void onError(int resultCode, String message, NXPAPIResult result, Exception e)
			{
				handleFailure(resultCode, message, (NXPNXAccountEntity)result, e);
			}
			
			public void handleFailure(int resultCode, String message, NXPNXAccountEntity entity, Exception e)
			{
				NXPLoginAlarmHelper.setLoadingVisible(loadingDialog, false);
				// A failed account check stops the chain: the session is never queried and the
				// login label keeps its previous text.
				showApiError(resultCode, message, null, false);
			}
			
			public void handleSuccess(NXPNXAccountEntity entity)
			{
				checkLoginSession();
			}
		};
		
		api.request("/svc/checkNexonComAccount.nx", null, listener);
	}
	
	private void checkLoginSession()
	{
		NXPAPI<NXPNXLoginSessionEntity> api = new NXPAPI<NXPNXLoginSessionEntity>(activity, NXPNXLoginSessionEntity.class, NXPAPI.CRYPTTYPE.UDID);
		NXPAPI.NXPAPIListener listener = new NXPAPI.NXPAPIListener()
		{
			@Override
			public void onComplete(NXPAPIResult result)
			{
				handleSuccess((NXPNXLoginSessionEntity)result);
			}
			
			@Override
			public void onError(int resultCode, String message, NXPAPIResult result, Exception e)
			{
				handleFailure(resultCode, message, (NXPNXLoginSessionEntity)result, e);
			}
			
			public void handleFailure(int resultCode, String message, NXPNXLoginSessionEntity entity, Exception e)
			{
				// Codes -26 and -9 only show the error and leave the displayed login state as it
				// was; any other failure also resets the notice and label through
				// updateLoginState(null), which shows the logged-out state.
				if (resultCode == -26 || resultCode == -9)
				{
					NXPLoginAlarmHelper.setLoadingVisible(loadingDialog, false);
					showApiError(resultCode, message, null, false);
				}
				else
				{
					NXPLoginAlarmHelper.setLoadingVisible(loadingDialog, false);
					showApiError(resultCode, message, null, false);
					
					// Passing null picks the default notice text and the logged-out label, and
					// sets nexonLoggedIn to false.
					updateLoginState((NXPNXLoginSessionEntity)null);
				}
			}
			
			public void handleSuccess(NXPNXLoginSessionEntity entity)
			{
				NXPLoginAlarmHelper.setLoadingVisible(loadingDialog, false);
				updateLoginState(entity);
			}
		};
		
		api.request("/svc/checkLoginSessionForPCbang.nx", null, listener);
	}
	
	/**
	 * A null entity counts as logged out, and an empty noticeMessage falls back to the default
	 * notice string.
	 */
	private void updateLoginState(NXPNXLoginSessionEntity entity)
	{
		if (entity == null || TextUtils.isEmpty(entity.noticeMessage))
		{
			noticeText.setText(R.string.safetycenter_login_alarm_nexon_notice_default);
		}
		else
		{
			noticeText.setText(entity.noticeMessage);
		}
		
		// Only an isLogin value of "Y", in any letter case, counts as logged in; "N", other text
		// or a missing webLoginEntity all give the logged-out label.
		if (entity != null && entity.webLoginEntity != null && entity.webLoginEntity.isLogin.equalsIgnoreCase("Y"))
		{
			nexonLoggedIn = true;
			nexonLoginStateText.setText(R.string.safetycenter_login_alarm_main_nexon_state_login);
		}
		else
		{
			nexonLoggedIn = false;
			nexonLoginStateText.setText(R.string.safetycenter_login_alarm_main_nexon_state_logout);
		}
		
		// The date is refreshed only while the date view is showing, so a hidden date view keeps
		// its old text.
		if (currentDateTimeText != null && currentDateTimeText.getVisibility() == View.VISIBLE)
		{
			currentDateTimeText.setText(NXPLoginAlarmHelper.getCurrentDate(activity.getApplicationContext()));
			
		}
		
		// Hides the dialog again so that every path through this method ends with it closed,
		// whichever caller reached it.
		NXPLoginAlarmHelper.setLoadingVisible(loadingDialog, false);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.buttonHelp)
			{
				Intent helpIntent = new Intent(activity, NXPLoginAlarmTutorialActivity.class);
				activity.startActivity(helpIntent);
			}
			else if (v.getId() == R.id.buttonCheckPushState)
			{
				// Turning the alarm off asks for confirmation first, while turning it on goes
				// straight to the request; in both cases toggleLoginAlarm reads the stored value
				// again to choose the new state.
				if (pref.getAlarmKey("71"))
				{
					final CommonAlertDialog dialog = new CommonAlertDialog(activity);
					
					dialog.setTitle(R.string.safetycenter_login_alarm_main_push_alert_title);
					dialog.setMessage(Html.fromHtml(getString(R.string.safetycenter_login_alarm_main_push_alert_message)));
					
					dialog.setNegativeButton(R.string.msg_no, new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int which)
						{
							dialog.dismiss();
						}
					});
					
					dialog.setPositiveButton(R.string.msg_ok, new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int which)
						{
							dialog.dismiss();
							
							toggleLoginAlarm();
						}
					});
					
					dialog.show();
				}
				else
				{
					toggleLoginAlarm();
				}
			}
			else if (v.getId() == R.id.nexonLoginLayout)
			{
				Intent nextIntent = new Intent(activity, NXPNXLogoutActivity.class);
				
				// Only NXPSafetyCenterMainActivity gets a result back from the logout screen; any
				// other host starts it with no result.
				if (activity instanceof NXPSafetyCenterMainActivity)
				{
					((NXPSafetyCenterMainActivity)activity).launchForResult(nextIntent, loginAlarmRequestCode);
				}
				else
				{
					activity.startActivity(nextIntent);
				}
			}
			else if (v.getId() == R.id.dfLoginLayout)
			{
				checkDunfaSession();
			}
		}
	};
	
	private View.OnClickListener shortcutClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				new ActionLogger(activity).logEvent("LoginAlarm",  "LoginAlarm_ShortCut", null);
				
				// Below API 26 the launcher install broadcast is the only route. From API 26 the
				// pin request is used when the launcher supports it, and the broadcast is kept as
				// the fallback.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
				{
					Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(activity, R.drawable.launcher_secu_logout);
					// The shortcut re-enters the app through this action with the extra
					// nexonSessionAlarm set to true. CLEAR_TOP together with SINGLE_TOP reuses a
					// matching activity already in the task instead of stacking a new one.
					Intent shortcut = new Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_SESSION_ALARM");
					
					shortcut.putExtra("nexonSessionAlarm", true);
					shortcut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					
					Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
					intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
					intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.shortcut_title_nexon_login_alarm));
					intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
					// The launcher convention extra that asks for no second copy when a shortcut
					// with the same name already exists.
					intent.putExtra("duplicate", false);
					activity.sendBroadcast(intent);
					
				}
				else
				{
					ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
					
					if (shortcutManager.isRequestPinShortcutSupported())
					{
						Intent shortcut = new Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_SESSION_ALARM");
						
						shortcut.putExtra("nexonSessionAlarm", true);
						shortcut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						
						// The shortcut id is the same localized title string as the label, so a
						// later pin request made under the same locale refers to the same shortcut
						// id.
						ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(activity, getString(R.string.shortcut_title_nexon_login_alarm))
								.setIcon(Icon.createWithResource(activity, R.drawable.launcher_secu_logout))
								.setShortLabel(getString(R.string.shortcut_title_nexon_login_alarm))
								.setIntent(shortcut)
								.build();
						
						// A null callback means no confirmation comes back, so this code cannot
						// tell whether the user accepted the pin.
						shortcutManager.requestPinShortcut(pinShortcutInfo, null);
					}
					else
					{
						Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(activity, R.drawable.launcher_secu_logout);
						
						Intent shortcut = new Intent("com.callalin.nxplay.intent.action.ENTER_NEXON_SESSION_ALARM");
						
						shortcut.putExtra("nexonSessionAlarm", true);
						shortcut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						
						Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
						intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
						intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.shortcut_title_nexon_login_alarm));
						intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
						intent.putExtra("duplicate", false);
						activity.sendBroadcast(intent);
					}
				}
			}
			catch (Exception e)
			{
				// Any failure while building or sending the shortcut is only printed; the user
				// gets no message.
				e.printStackTrace();
			}
		}
	};
	
	private void checkDunfaSession()
	{
		String dfSN = pref.getDunfaSN();
		String dfAID = pref.getDunfaAccountId();
		
		// If either stored value is empty, no request is made and the user is sent straight to the
		// linking prompt, although only the serial is sent when both are present.
		if (TextUtils.isEmpty(dfSN) || TextUtils.isEmpty(dfAID))
		{
			showDunfaMappingDialog();
		}
		else
		{
			HashMap<String, Object> params = new HashMap<>();
			
			params.put("dunfaSN", (Object)dfSN);
			
			NXPAPI<NXPDFLoginSessionEntity> api = new NXPAPI<NXPDFLoginSessionEntity>(activity, loadingDialog, NXPDFLoginSessionEntity.class, NXPAPI.CRYPTTYPE.UDID);
			NXPAPI.NXPAPIListener listener = new NXPAPI.NXPAPIListener()
			{
				@Override
				public void onComplete(NXPAPIResult result)
				{
					handleSuccess((NXPDFLoginSessionEntity)result);
				}
				
				@Override
				public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception e)
				{
					handleFailure(errorCode, errorMessage, (NXPDFLoginSessionEntity)result, e);
				}
				
				public void handleFailure(int errorCode, String errorMessage, NXPDFLoginSessionEntity object, Exception e)
				{
					showApiError(errorCode, errorMessage, null, false);
				}
				
				public void handleSuccess(NXPDFLoginSessionEntity object)
				{
					// When the server reports no session, both stored values are cleared before
					// the prompt is shown. The next tap then skips the request and shows the
					// prompt at once.
					if (object.isSession.equalsIgnoreCase("Y"))
					{
						openDunfaProtectAccount();
					}
					else
					{
						pref.setDunfaSN("");
						pref.setDunfaAccountId("");
						
						showDunfaMappingDialog();
					}
				}
			};
			
			api.request("/svc/checkLoginSessionForDunfa.nx", params, listener);
		}
	}
	
	private void showDunfaMappingDialog()
	{
		final CommonAlertDialog dialog = new CommonAlertDialog(activity);
		
		dialog.setMessage(R.string.safetycentet_dunfa_id_protect_need_mapping_alert_msg);
		dialog.setCancelable(true);
		
		dialog.setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				Intent intent = new Intent(activity, NXPSettingsMainActivity.class);
				// Tells the settings screen which screen to open for account linking.
				intent.putExtra("refererActivity", "NXPDunFaAccountActivity");
				activity.startActivity(intent);
				
				dialog.dismiss();
			}
		});
		
		dialog.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * 던파 보호 계정 화면으로 이동
	 */
	private void openDunfaProtectAccount()
	{
		Intent intent = new Intent(activity, NXPDFProtectAccountActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * The new state is the inverse of the stored one; for example, a stored false gives enabled =
	 * true and status "Y", sent as a one-item list under "notification".
	 */
	private void toggleLoginAlarm()
	{
		final boolean enabled = !pref.getAlarmKey("71");
		
		NXPAPINotificationInfo info = new NXPAPINotificationInfo();
		
		info.key = "71";
		info.status = (enabled ? "Y" : "N");
		
		ArrayList<NXPAPINotificationInfo> infos = new ArrayList<NXPAPINotificationInfo>();
		
		infos.add(info);
		
		HashMap<String, Object> params = new HashMap<>();
		
		params.put("notification", infos);
		
		NXPAPI<NXPAPIVoid> api = new NXPAPI<NXPAPIVoid>(activity, loadingDialog, NXPAPIVoid.class, NXPAPI.CRYPTTYPE.UDID);
		NXPAPI.NXPAPIListener listener = new NXPAPI.NXPAPIListener()
		{
			@Override
			public void onComplete(NXPAPIResult result)
			{
				handleSuccess((NXPAPIVoid)result);
			}
			
			@Override
			public void onError(int resultCode, String message, NXPAPIResult result, Exception e)
			{
				handleFailure(resultCode, message, (NXPAPIVoid)result, e);
			}
			
			public void handleFailure(int resultCode, String message, NXPAPIVoid data, Exception e)
			{
				// On failure neither the preference nor the toggle image changes, so the screen
				// keeps showing the state the server last accepted.
				showApiError(resultCode, message, null, false);
			}
			
			public void handleSuccess(NXPAPIVoid data)
			{
				if (enabled)
				{
					CustomToast.makeText(activity, R.string.toastmsg_nexon_loing_alarm_true, Toast.LENGTH_SHORT).show();
				}
				else
				{
					CustomToast.makeText(activity, R.string.toastmsg_nexon_loing_alarm_false, Toast.LENGTH_SHORT).show();
				}
				
				// The preference is written only here, after the server accepts the change, so the
				// stored value and the toggle image change together.
				pref.setAlarmKey("71", enabled);
				
				pushStateButton.setBackgroundResource(enabled ? R.drawable.toggle_on : R.drawable.toggle_off);
			}
		};
		
		api.request("/svc/setNotificationList.nx", params, listener);
	}
	
	/**
	 * A logged-out fragment becoming visible runs the full account and session check again. A
	 * logged-in one being hidden only switches the label to logged out and refreshes the date.
	 * nexonLoggedIn stays true in that case, so a later visible event does not start a new check.
	 */
	public void onVisibleChanged(boolean visible)
	{
		if (nexonLoggedIn == false && visible)
		{
			checkNexonAccount();
			
			currentDateTimeText.setText(NXPLoginAlarmHelper.getCurrentDate(activity.getApplicationContext()));
		}
		else if (nexonLoggedIn && visible == false)
		{
			nexonLoginStateText.setText(R.string.safetycenter_login_alarm_main_nexon_state_logout);
			currentDateTimeText.setText(NXPLoginAlarmHelper.getCurrentDate(activity.getApplicationContext()));
		}
	}
}
