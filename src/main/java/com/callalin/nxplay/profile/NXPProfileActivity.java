/*
 * Shows the signed-in account and nickname from the inherited preference store `pref` on a profile
 * screen with a titled common header. onCreate binds the views before any text is set, and
 * onResume reads the preferences again so the fields stay current each time the screen returns.
 */
package com.callalin.nxplay.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.util.StringUtil;

public class NXPProfileActivity extends NXPActivity {

	private TextView nicknameText;
	private TextView accountText;
	private String account;

	private NXPCommonHeaderView headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_profile_layout);
		headerView = (NXPCommonHeaderView) this.findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.leftmenu_edit_profile));
		bindViews();
		showAccount();
	}

	private void bindViews() {
		nicknameText = (TextView)findViewById(R.id.nexon_nickname_text);
		accountText = (TextView)findViewById(R.id.nexon_account_text);
	}

	private void showAccount() {
		account = pref.getAccount();
		// A null or empty account leaves the field as laid out; onResume handles that case itself.
		if (account == null || account.equals(""))
			return;
		accountText.setText(account);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();

		account = pref.getAccount();
		if (StringUtil.isNotEmpty(account)) {
			accountText.setText(account);
			nicknameText.setText(pref.getNickname());
		} else {
			// Clears a previously shown account; the nickname field keeps whatever it last held.
			accountText.setText("");
		}
	}
}
