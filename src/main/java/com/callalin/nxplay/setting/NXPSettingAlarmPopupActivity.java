/*
 * Lets the user pick one alarm popup option from a single-choice list built from a string-array
 * resource, and saves it only on confirm. onCreate seeds both the checked row and selectedPosition
 * from the stored preference. onItemClick overwrites that field. onConfirmBtnClick sends an
 * analytics event, writes the position to preferences, returns it as the "alarmPopup" extra with
 * RESULT_OK, and finishes. Cancel and back finish without writing preferences, using a slide-right
 * transition.
 */
package com.callalin.nxplay.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPToast;

import java.util.HashMap;

public class NXPSettingAlarmPopupActivity extends NXPActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Index into the alarm_popup string array; it changes on every row tap but reaches preferences
	 * only through the confirm button.
	 */
	private int selectedPosition;
	private NXPCommonHeaderView headerView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_setting_alarm_popup_layout);
		// Set header text view.
		headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.config_alarm_popup));
		headerView.setBackButtonTag("NXPSettingAlarmPopupActivity");

		String[] status = getResources().getStringArray(R.array.alarm_popup);

		listView = (ListView) findViewById(R.id.alarm_popup_listView);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice, status);
		listView.setAdapter(adapter);

		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		listView.setOnItemClickListener(this);

		// Start from the stored choice so confirming without a click keeps it
		selectedPosition = pref.getAlarmPopupType();
		listView.setItemChecked(pref.getAlarmPopupType(), true);

	}

	@Override
	public void onItemClick(AdapterView<?> _parent, View _view, int _position,
			long _id) {
		selectedPosition = _position;
	}

	public void onConfirmBtnClick(View _view) {
		HashMap<String, String> analyticsPms = new HashMap<String, String>();
		analyticsPms.put("Name", "Confirm");
		new AnalyticsTracker(this).sendEvent(
				"NXPSettingAlarmPopupActivity",
				"NXP_ALARM_POPUP", analyticsPms);
		NXPToast.makeText(this, R.string.toast_complete_msg, Toast.LENGTH_LONG).show();
		// Written even when it equals the stored value, such as when the user confirms without
		// tapping any row.
		pref.setAlarmPopupType(selectedPosition);
		Intent i = new Intent();
		i.putExtra("alarmPopup", selectedPosition);
		setResult(RESULT_OK, i);
		NXPFinish();
	}

	/**
	 * Finishes without calling setResult, so the caller gets the default cancelled result and no
	 * alarmPopup extra.
	 */
	public void onCancelBtnClick(View _view) {
		NXPFinish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
