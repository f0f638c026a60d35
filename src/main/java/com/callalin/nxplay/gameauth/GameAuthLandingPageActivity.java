/*
 * Landing screen that fetches service info for the serviceId extra, then either returns the stored
 * login values or sends the user on to the auth activity. onCreate shows a loading dialog, fixes
 * the orientation, sets the layout and calls getServiceInfo, which reports back to onComplete or
 * onError on this activity. The orientation and serviceId read here are passed on to the auth
 * activity, and its result goes straight back to this activity's caller.
 */
package com.callalin.nxplay.gameauth;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPSDKAuthActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.entity.NXPAPIServiceInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;

public class GameAuthLandingPageActivity extends NXPActivity implements NXPAPI.NXPAPIListener {
	private LoadingDialog loadingDialog;
	private NXPAPIServiceInfo serviceInfo;
	private String serviceId;
	private int orientation;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = LoadingDialog.show(this, false, 1);		
		
		applyOrientation();
		setContentView(R.layout.activity_game_auth_landing_page_layout);
		((TextView)findViewById(R.id.titleText)).setText(R.string.game_auth_landing_title);
		requestServiceInfo();

	}
	
	private void applyOrientation() {
		Intent intent = getIntent();
		// Only the landscape value is honoured; any other extra value, or a missing one, falls
		// back to portrait.
		orientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);			
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);			
		}
	}

	private void requestServiceInfo() {
		Intent intent = getIntent();
		serviceId = intent.getStringExtra("serviceId");
		NXPAPI api = new NXPAPI(this, loadingDialog);
		api.getServiceInfo(serviceId, this);
	}

	@Override
	public void onError(int type, String errorCode, int featureType, NXPAPIResultSet result, Exception e) {
		try {
			// Exceptions thrown while showing the alert are printed instead of being passed on.
			showErrorAlertMessage(type, errorCode, result, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}

	@Override
	public void onComplete(NXPAPIResultSet resultSet) {
		serviceInfo = resultSet.serviceInfo;
		
		String needAuthInfo = serviceInfo.needAuthInfo;
		String grbRating = serviceInfo.grbRating;
		
		// "N" means Nexon account authentication is still required
		if (needAuthInfo.equals("N")) {
			Intent intent = new Intent(this, NXPSDKAuthActivity.class);
			intent.putExtra("serviceId", serviceId);
			intent.putExtra("orientation", orientation);
			// The auth activity's answer arrives in onActivityResult below.
			startActivityForResult(intent, 12121);
		} else {
			// Agreed before: the caller gets what agreeing on the auth screen returns.
			Intent data = new Intent();
			data.putExtra("playID", pref.getPlayID());
			data.putExtra("accessToken", pref.getAccessToken());
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The auth activity's data is passed to this activity's caller as RESULT_OK whatever the
		// requestCode or resultCode.
		setResult(RESULT_OK, data);
		finish();
	}

}
