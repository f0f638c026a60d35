/*
 * Version and legal information screen. onCreate reads the installed version name from the package
 * manager and the latest version stored in pref, then either dims and disables the update button
 * or enables it with the latest version shown. The remaining handlers open terms pages, the
 * license screen or the store listing. Two of them pass the stored play code or NPA code to
 * a0.clipboardManagerSetText and show a toast.
 */
package com.callalin.nxplay.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fsn.cauly.Y.a0;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPLicenseInfoActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.join.NXPTermsWebViewActivity;

public class NXPSettingInfoActivity extends NXPActivity {

	public TextView tvLatestVersion;
	public TextView tvCurrentVersion;
	public Button btnUpdate;
	
	@Override
	 public final void handleBackPress() {
		 // The result is set before super handles the back press, so the caller receives RESULT_OK
		 // whenever this screen is left by back.
		 setResult(Activity.RESULT_OK);
		 super.handleBackPress();
	}
	
	public void onLicense(View view) {
		Intent i = new Intent(this, NXPLicenseInfoActivity.class);
		this.NXPStartActivity(i, true);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_setting_info);
		
		NXPCommonHeaderView headerView = (NXPCommonHeaderView)this.findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.config_version_info));

		tvCurrentVersion = (TextView)this.findViewById(R.id.tvCurrentVersion);
		tvLatestVersion = (TextView)this.findViewById(R.id.tvLatestVersion);
		btnUpdate = (Button)this.findViewById(R.id.btnUpdate);
		
		PackageInfo pi = null;
		try {
			pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String current = pi.versionName;
		// An absent latest version reads as an empty string.
		String latest = pref.getPref().getString("LASTESTVERSION", "");

		tvCurrentVersion.setText(" v " + current);

		// When a0.compareToVerison(current, latest) is zero or more, the button is disabled and
		// the latest-version line repeats current. When it is negative, the stored latest version
		// is shown and the button opens the store.
		if (a0.compareToVerison(current, latest) >= 0) {
			btnUpdate.setBackgroundResource(R.drawable.btn76_dim);
			btnUpdate.setText(R.string.version_latest_btn);
			btnUpdate.setEnabled(false);
			tvLatestVersion.setText(" v " + current);
		} else {
			btnUpdate.setBackgroundResource(R.drawable.btn_76_black_selector);
			btnUpdate.setText(R.string.version_update_btn);
			btnUpdate.setEnabled(true);
			tvLatestVersion.setText(" v " + latest);
		}
		((TextView)this.findViewById(R.id.playCode_text)).setText(pref.getPref().getString("playCode", ""));
		((TextView)this.findViewById(R.id.npaCode_text)).setText(pref.getPref().getString("npaCode", ""));
	}
	
	public void onNexonPlayTermsBtnClick ( View view ) {
		Intent i = new Intent(this, NXPTermsWebViewActivity.class);
		// Both terms buttons open the same web view screen; only the nxpTermContentType value
		// differs, 5 here and 13 below.
		i.putExtra("nxpTermContentType", 5);
		this.NXPStartActivity(i, true);
    }
	
	public void onNexonPlayPolicy ( View view ) {
		Intent i = new Intent(this, NXPTermsWebViewActivity.class);
		i.putExtra("nxpTermContentType", 13);
		this.NXPStartActivity(i, true);
    }
	
	public void onNexonCashTermsBtnClick ( View view ) {
		NXBrowserManager browser = new NXBrowserManager();
		browser.goURL(this, "https://member.example/policy/stipulation.aspx?pagecode=2#");
    }
	
	public void onPrivacyPolicy ( View view ) {
		NXBrowserManager browser = new NXBrowserManager();
		browser.goURL(this, "https://member.example/policy/privacy.aspx");
    }
	
	public void onUpdateBtnClick ( View view ) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.callalin.nxplay"));
        this.NXPStartActivity(i, true);
        // Called after starting the store intent so the switch uses the fade animations.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	public void onCopyPlayCodeBtn(View view) {
		// With no stored play code, an empty string is passed on and the toast still shows.
		a0.clipboardManagerSetText(this, pref.getPref().getString("playCode", ""));
		Toast.makeText(this, R.string.toast_playlock_msg_copy_complete, Toast.LENGTH_SHORT).show();
	}

	public void onCopyNPACodeBtn(View view) {
		a0.clipboardManagerSetText(this, pref.getPref().getString("npaCode", ""));
		Toast.makeText(this, R.string.toast_playlock_msg_copy_complete, Toast.LENGTH_SHORT).show();
	}
}
