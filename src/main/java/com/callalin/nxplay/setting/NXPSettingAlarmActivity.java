/*
 * Alarm settings screen where one click handler serves every control and tells them apart by view
 * id. The sound and mode rows open picker screens with request codes 10 and 11, and
 * onActivityResult turns their results into display text; the range row opens a screen that
 * returns no result. The receive, ad and preview toggles read and write shared preferences through
 * pref. Turning receive or ads off goes through a confirmation dialog first, and the ad flag
 * changes only after the server request succeeds.
 */
package com.callalin.nxplay.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.safetycenter.NXPLogoutActivity$7;
import com.callalin.platform.ui.auth.NUIAuth$$ExternalSyntheticOutline0;

import java.util.HashMap;

public class NXPSettingAlarmActivity extends NXPActivity implements View.OnClickListener {
	
	public Button alarmReceiveAdMessageSwitchBtn;
	public Button alarmReceiveSwitchBtn;
	public Button alarmPreviewSwitchBtn;
	public TextView alarmSoundNameText;
	public TextView alarmModeText;
	
	public RelativeLayout alarmSoundLayout;
	public RelativeLayout alarmModeLayout;
	public RelativeLayout alarmRangeLayout;
	
	/**
	 * Maps a sound file name to its display name using two parallel string arrays, which must be
	 * indexed alike, with the file-name array at least as long. The loop does not stop at a match,
	 * so the last matching index wins; with no match, or a null fileName, the result is null. For
	 * example, if index 2 holds the file name asked for, the display name at index 2 is returned.
	 */
	public final String findAlarmSoundName(String fileName) { 
		String[] arrSoundName = getResources().getStringArray(R.array.alarm_sound_name);
		String[] arrFileName = getResources().getStringArray(R.array.alarm_sound_file_name);
		
		String soundName = null;
		for ( int i=0;i< arrSoundName.length;i++ ) {
			if ( (arrFileName[i]).equals( fileName) )
				soundName = arrSoundName[i];
		}
		return soundName;
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick returns before anything else runs, including the super call.
		if (resultCode != RESULT_OK) return;
        switch (requestCode) {
		case 10: {
			alarmSoundNameText.setText( findAlarmSoundName(data.getStringExtra("soundName")) );
		} break;
		case 11: {
			int alarmMode = data.getIntExtra("alarmMode", 0);
			// The returned mode indexes the alarm_mode array directly, so mode 0 shows its first
			// entry; a value past the end of the array would throw.
			alarmModeText.setText(getResources().getStringArray(R.array.alarm_mode)[alarmMode]);
		}
		}
        super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.alarm_sound_layout:
			intent = new Intent(this, NXPSettingAlarmMngActivity.class);
			// Request codes 10 and 11 here must match the cases in onActivityResult.
			NXPStartActivityForResult(intent, 10, true);
			break;
		case R.id.alarm_mode_layout:
			intent = new Intent(this, NXPSettingAlarmModeActivity.class);
			NXPStartActivityForResult(intent, 11, true);
			break;
		case R.id.alarm_range_layout:
			intent = new Intent(this, NXPSettingAlarmRangeActivity.class);
			NXPStartActivity(intent, true);
			new PlayLog(NXPSettingAlarmActivity.this).SendA2SClickLog("SettingAlarm", "SettingAlarm_SettingAlarmRange", null);
			break;
		case R.id.alarm_receive_switch_btn:
			
			// When receive is on (also the default when the key is absent), turning it off first
			// asks for confirmation; the OK handler is built with the dialog and mode 0.
			if( pref.getPref().getBoolean("AlramStatus", true) == true ) {
				final NXPAlertDialog dialog = new NXPAlertDialog(this);
				dialog.setTitle(R.string.config_alarm_receive_alert_title);
				dialog.setMessage(Html.fromHtml(getString(R.string.config_alarm_receive_alert_message)));
				dialog.setNegativeButton(R.string.msg_no, new NXPLogoutActivity$7(dialog, 18));
				dialog.setPositiveButton(R.string.msg_ok, new NXPSettingAlarmActivity$2(this, dialog, 0));
				dialog.show();
			} else {
				if ( pref.getPref().getBoolean("AlramStatus", true) == false ) {
					// Reached when receive is stored as off: it is turned on at once, and commit
					// writes synchronously before the toggle is redrawn.
					pref.getEditor().putBoolean("AlramStatus", true).commit();
					setupAlarmReceiveBtn();
				} else {
					pref.getEditor().putBoolean("AlramStatus", false).commit();
					setupAlarmReceiveBtn();
				}
			}
			
			break;
		case R.id.alarm_receive_ad_message_switch_btn:
			// The new value is the opposite of the current one, so a stored false gives true here,
			// and that value is sent straight to the server.
			boolean advertiseFlag = !pref.getReceiveAdMessage();
			
			// Only turning ads off shows a dialog; its OK handler is built with mode 1.
			if (pref.getReceiveAdMessage()) {
				final NXPAlertDialog dialog = new NXPAlertDialog(this);
				dialog.setTitle(R.string.config_alarm_receive_ad_message_alert_title);
				dialog.setMessage(R.string.config_alarm_receive_ad_message_alert_message);
				dialog.setPositiveButton(R.string.msg_ok, new NXPSettingAlarmActivity$2(this, dialog, 1));
				dialog.setNegativeButton(R.string.msg_no, new NXPLogoutActivity$7(dialog, 19));
				dialog.show();
			} else {
				requestSetFlagAdvertise(advertiseFlag);
			}
			break;
		case R.id.alarm_preview_switch_btn:
			NUIAuth$$ExternalSyntheticOutline0.m(pref, "alarmPreviewStatus", !pref.getPref().getBoolean("alarmPreviewStatus", true));
			
			// The toggle is drawn from the value read back after the update, with true as the
			// default.
			if ( pref.getPref().getBoolean("alarmPreviewStatus", true) ) {
				alarmPreviewSwitchBtn.setBackgroundResource(R.drawable.toggle_on);
			} else {
				alarmPreviewSwitchBtn.setBackgroundResource(R.drawable.toggle_off);
			}
			
			break;
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_alarm_main_layout);
		((NXPCommonHeaderView)findViewById(R.id.common_headerview)).setText(getString(R.string.config_alarm_setting));

		alarmReceiveAdMessageSwitchBtn = (Button)this.findViewById(R.id.alarm_receive_ad_message_switch_btn);
		alarmReceiveSwitchBtn = (Button)this.findViewById(R.id.alarm_receive_switch_btn);
		alarmPreviewSwitchBtn = (Button)this.findViewById(R.id.alarm_preview_switch_btn);
		alarmSoundLayout = (RelativeLayout)this.findViewById(R.id.alarm_sound_layout);
		alarmModeLayout =(RelativeLayout)this.findViewById(R.id.alarm_mode_layout);
		alarmRangeLayout = (RelativeLayout)this.findViewById(R.id.alarm_range_layout);
		alarmSoundNameText = (TextView)this.findViewById(R.id.alarm_sound_name_text);
		alarmModeText = (TextView)this.findViewById(R.id.alarm_mode_text);

		alarmReceiveAdMessageSwitchBtn.setOnClickListener(this);
		alarmReceiveSwitchBtn.setOnClickListener(this);
		alarmPreviewSwitchBtn.setOnClickListener(this);
		alarmSoundLayout.setOnClickListener(this);
		alarmModeLayout.setOnClickListener(this);
		alarmRangeLayout.setOnClickListener(this);
	
		// Each toggle is drawn from stored preferences so the screen opens in its saved state; the
		// defaults are receive on, preview on and the sound file "message_basis".
		setupAlarmReceiveBtn();
		
		if( pref.getPref().getBoolean("alarmPreviewStatus", true) ) {
			alarmPreviewSwitchBtn.setBackgroundResource(R.drawable.toggle_on);
		} else {
			alarmPreviewSwitchBtn.setBackgroundResource(R.drawable.toggle_off);
		}

		if (pref.getReceiveAdMessage()) {
			alarmReceiveAdMessageSwitchBtn.setBackgroundResource(R.drawable.toggle_on);
		} else {
			alarmReceiveAdMessageSwitchBtn.setBackgroundResource(R.drawable.toggle_off);
		}

		
		alarmSoundNameText.setText(findAlarmSoundName(pref.getPref().getString("alramSoundName", "message_basis")) );
		alarmModeText.setText(getResources().getStringArray(R.array.alarm_mode)[pref.getPref().getInt("alarmModeStatus", 0)]);

		new PlayLog(NXPSettingAlarmActivity.this).SendA2SViewLog("SettingAlarm", null, null);
	}
	
	public final void setupAlarmReceiveBtn() {
		if( pref.getPref().getBoolean("AlramStatus", true) ) {
			alarmReceiveSwitchBtn.setBackgroundResource(R.drawable.toggle_on);
		} else {
			alarmReceiveSwitchBtn.setBackgroundResource(R.drawable.toggle_off);
		}
	}

	/**
	 * Shows the loading dialog before the request. NXPSettingAdvertiseListener closes it on both
	 * success and error, and only its success path touches the preference and the toggle.
	 */
	public final void requestSetFlagAdvertise(boolean flag) {
		HashMap<String, Object> query = new HashMap<>();
		query.put("advertiseFlag", flag);
		showLoadingDialog();
		NXRetrofitAPI<NXPAPIVoid> api = new NXRetrofitAPI<>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
		api.request("/svc/setFlagAdvertise.nx", query, new NXPSettingAdvertiseListener(this, flag));
	}
}
