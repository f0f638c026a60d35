/*
 * Lets the user choose which of five home-screen shortcuts to install and sends one launcher
 * install broadcast per checked item. initViews wires each checkbox to one shared listener and
 * builds the shortcuts list; each item is keyed by its checkbox id and starts checked. The
 * listener copies each change into the matching item and recomputes allChecked, which is true
 * while at least one item is checked and gates the OK action. On OK, the checked titles are joined
 * for analytics. A Handler then walks the list by index, one message per item, spacing installs
 * 100 ms apart, and closes the screen after the last index.
 */
package com.callalin.nxplay.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPIntroActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Add shortcuts to home screens.
 *
 */
public class NXPSettingShortCutActivity extends NXPActivity {
	private CheckBox nexonPlayCheck;
	private CheckBox playPassCheck;
	private CheckBox pcBangLoginCheck;
	private CheckBox pcLogoutCheck;
	private CheckBox nexonCashChargeCheck;

	private Button okButton;
	private NXPCommonHeaderView headerView;

	/**
	 * One shortcut choice. id is the checkbox view id used to match change events. For every item
	 * except the app's own package, packageName holds an intent action and intentExtraKey names a
	 * boolean extra set to true.
	 */
	class ShortcutItem
	{
		public boolean checked;
		public int id;
		public String packageName;
		public String intentExtraKey;
		public String title;
		public int iconResId;
		public boolean allowDuplicate;
		public ShortcutItem(int _id, boolean _checked, String _packageName, String _intentExtra, String _title, int _iconResId, boolean _allowDuplicate)
		{
			id = _id;
			packageName = _packageName;
			intentExtraKey = _intentExtra;
			title = _title;
			iconResId = _iconResId;
			allowDuplicate = _allowDuplicate;
			checked = _checked;
		}
	}

	/**
	 * Built in initViews; its order fixes the order in which shortcuts are installed.
	 */
	ArrayList<ShortcutItem> shortcuts;
	/**
	 * Cached list size; it bounds the listener loop and the Handler walk, which closes the screen
	 * on index shortcutCount - 1.
	 */
	int shortcutCount = 0;

	/**
	 * True while at least one item is checked; it starts true because every item is created
	 * checked.
	 */
	private boolean allChecked = true;
	/**
	 * Passed as allowDuplicate for every item, not used as a checked state.
	 */
	private boolean defaultChecked = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_setting_shortcut_layout);
		
		headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.config_shortcut_setting));
		headerView.setBackButtonTag("NXPSettingShortCutActivity");

		initViews();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	private void closeScreen() {
		NXPFinish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	void initViews()
	{
		// Show check boxes
		nexonPlayCheck = (CheckBox) findViewById(R.id.chkNexonPlay);
		nexonPlayCheck.setOnCheckedChangeListener(checkedListener);
		playPassCheck = (CheckBox) findViewById(R.id.chkPlayPass);
		playPassCheck.setOnCheckedChangeListener(checkedListener);
		pcBangLoginCheck = (CheckBox) findViewById(R.id.chkPCBangLogin);
		pcBangLoginCheck.setOnCheckedChangeListener(checkedListener);
		pcLogoutCheck = (CheckBox) findViewById(R.id.chkPCLogout);
		pcLogoutCheck.setOnCheckedChangeListener(checkedListener);
		nexonCashChargeCheck = (CheckBox) findViewById(R.id.chkNexonCashCharge);
		nexonCashChargeCheck.setOnCheckedChangeListener(checkedListener);

		okButton = (Button) findViewById(R.id.btnOk);

		shortcuts = new ArrayList<ShortcutItem>();
		// The first entry's packageName equals the app's package, which makes createShortcut build
		// a launcher intent instead of an action intent.
		shortcuts.add(new ShortcutItem(R.id.chkNexonPlay, true, "com.callalin.nxplay", "",
			getResources().getString(R.string.shortcut_title_nexon_play), R.drawable.nexonplay, defaultChecked));
		shortcuts.add(new ShortcutItem(R.id.chkPlayPass, true, "com.callalin.nxplay.intent.action.ENTER_PLAY_PASS", "playPass",
			getResources().getString(R.string.shortcut_title_nexon_playpass), R.drawable.launcher_secu_pass, defaultChecked));
		shortcuts.add(new ShortcutItem(R.id.chkPCBangLogin, true, "com.callalin.nxplay.intent.action.ENTER_NEXON_PCBANG_LOGIN", "nexonPCBangLogin",
			getResources().getString(R.string.shortcut_title_nexon_pcbang_login), R.drawable.launcher_secu_pcroom, defaultChecked));
		shortcuts.add(new ShortcutItem(R.id.chkPCLogout, true, "com.callalin.nxplay.intent.action.ENTER_NEXON_SESSION_TERMINATE", "nexonSessionTerminate",
			getResources().getString(R.string.shortcut_title_nexon_login_alarm), R.drawable.launcher_secu_logout, defaultChecked));
		shortcuts.add(new ShortcutItem(R.id.chkNexonCashCharge, true, "com.callalin.nxplay.intent.action.ENTER_NEXON_CASH_CHARGE", "nexonCashCharge",
			getResources().getString(R.string.shortcut_title_nexon_cash_charge), R.drawable.launcher_nxcash_charge, defaultChecked));

		shortcutCount = shortcuts.size();
	}

	/**
	 * Handles both buttons by view id. OK is disabled before submitting, so a repeat tap does not
	 * start a second install run.
	 */
	public void onCofirmBtnClick(View _view) {
		switch(_view.getId())
		{
		case R.id.btnCancel:
			closeScreen();
			break;
		case R.id.btnOk:
			if ( allChecked )
			{
				okButton.setEnabled(false);

				submitShortcuts();
			}
			else
				FileUtil.showToast(this, R.string.shortcut_common_please_check, Toast.LENGTH_SHORT);
			break;
		}
	}

	CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Cleared first, then recomputed below from the new checkbox state.
			allChecked = false;

			// Copies the new state into the item whose id matches the changed checkbox; ids not in
			// the list change nothing.
			for ( int i = 0; i < shortcutCount ; i ++ )
			{
				if ( buttonView.getId() == shortcuts.get(i).id )
				{
					shortcuts.get(i).checked = isChecked;
					break;
				}
			}

			// The OK button is enabled while at least one shortcut is checked
			if ( !isChecked )
			{
				// An uncheck may have removed the last checked item, so all items are scanned; a
				// check always leaves at least one item checked.
				allChecked = false;

				for ( ShortcutItem item : shortcuts )
					if ( item.checked )
					{
						allChecked = true;
						break;
					}
			}
			else
				allChecked = true;

			// This only restyles the button; it stays clickable, and onCofirmBtnClick rechecks
			// allChecked before submitting.
			updateOkButton(allChecked);
		}
	};

	/**
	 * Text colour is the same in both branches; only the background drawable differs.
	 */
	void updateOkButton(boolean _enabled)
	{
		if ( _enabled ){
			okButton.setTextColor(Color.parseColor("#ffffff"));
			okButton.setBackgroundResource(R.drawable.btn_84_black_selector);
		}
		else{
			okButton.setTextColor(Color.parseColor("#ffffff"));
			okButton.setBackgroundResource(R.drawable.btn84_dimmed);
		}
	}

	void submitShortcuts()
	{
		// Comma-joined titles of checked items; for example, checked items titled A and C give
		// "A,C" with no leading comma.
		String cateStr="";
		for ( int i = 0; i < shortcuts.size() ; i++)
		{
			ShortcutItem item = shortcuts.get(i);
			if ( item.checked )
			{
				if(cateStr.length()>0){
					cateStr+=",";
				}
				cateStr+=item.title;
			}
		}
		
		HashMap<String, String> analyticsPms=new HashMap<String, String>();
		analyticsPms.put("Name", "Confirm");
		analyticsPms.put("Value", cateStr);
		new AnalyticsTracker(this).sendEvent(
				"NXPSettingShortCutActivity",
				"NXP_SHOTCUT", analyticsPms);
		// Starts the Handler walk at index 0 after 100 ms.
		handler.sendEmptyMessageDelayed(0, 100);
	}

	/**
	 * msg.what is the index to process. A checked item is installed and the next index follows in
	 * 100 ms; an unchecked item is skipped with no delay. With five items, the screen closes while
	 * index 4 is handled, and the index 5 message that follows does nothing.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if ( msg.what < shortcutCount )
			{
				ShortcutItem item = shortcuts.get(msg.what);
				if ( item != null && item.checked )
				{
					createShortcut(item);
					
					handler.sendEmptyMessageDelayed(msg.what+1, 100);
				}
				else
					handler.sendEmptyMessageDelayed(msg.what+1, 0);
			}

			if ( msg.what == shortcutCount - 1)
				closeScreen();
		}
	};

	/***
	 * Add the selected shortcut
	 */
	public void createShortcut(ShortcutItem _item) {
		// Exceptions are swallowed, so one failed shortcut still lets the Handler post the next
		// index.
		try{
			if (_item != null && _item.checked) {
				Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, _item.iconResId);
				Intent intent = null;

				//Add intent for the Nexon Play shortcut
				if ("com.callalin.nxplay".equalsIgnoreCase(_item.packageName)) {

					// The app shortcut opens the intro activity as a launcher entry, in a new task
					// or a reset existing one.
					intent = new Intent(Intent.ACTION_MAIN);
					intent.setClassName(this, NXPIntroActivity.class.getName());
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				}else{
					//Add intent for the other shortcuts
					intent = new Intent(_item.packageName);
					intent.putExtra(_item.intentExtraKey, true);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}

				// Launcher install broadcast carrying the target intent, label, icon resource and
				// duplicate flag as extras.
				Intent addShortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
				addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, _item.title);
				addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
				addShortCutIntent.putExtra("duplicate", _item.allowDuplicate);

				sendBroadcast(addShortCutIntent);
			}
		}
		catch(Exception _e)
		{
			// do nothing
		}
	}

}
