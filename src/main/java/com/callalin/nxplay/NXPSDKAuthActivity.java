/*
 * Shows one service, named by the "serviceId" extra, with an agree button, and returns a result to
 * its caller. onCreate sets orientation from an extra, sets the layout, loads prefs, binds views,
 * then requests service info. On success it fills icon, name, policy text and HTML description,
 * then sizes the scroll view and sets title and button by "ref". Agreeing logs an analytics event,
 * saves the agreement and returns playID and accessToken. Most fetch errors end the screen with
 * code and errmsg extras, and back also returns RESULT_OK, with no data.
 */
package com.callalin.nxplay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.entity.NXPAPIServiceInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.ImageLoader;
import com.callalin.nxplay.util.PrefManager;
import com.callalin.nxplay.util.StringUtils;

import java.util.HashMap;

public class NXPSDKAuthActivity extends NXPActivity {

	private LoadingDialog loader;
	private PrefManager prefs;

	private NXPAPIServiceInfo serviceInfo;

	private View mainView;
	private View headerView;
	private ImageView gameIcon;
	private TextView serviceNameView;
	private TextView policyView;
	private TextView descView;
	private Button agreeButton;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = LoadingDialog.create(this, false, 1);

		applyOrientation();

		this.setContentView(R.layout.activity_sdk_auth);

		// These prefs later supply playID and accessToken for the agree result.
		this.prefs = PrefManager.getInstance(this, "NXP_PREF");

		bindViews();
		loadServiceInfo();
	}

	@Override
	public void onBackPressed() {

		// RESULT_OK with no intent, so callers can only tell this apart from agreement by the
		// missing extras.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();

		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void loadServiceInfo() {
		NXPAPI api = new NXPAPI(this, this.loader);
		Intent intnet = getIntent();
		// Passed on as-is; a missing extra gives null.
		String serviceID = intnet.getStringExtra("serviceId");

		api.getServiceInfo(serviceID, new NXPAPI.NXPAPIListener() {
			@Override
			public void onError(int action, String action2, int errorCode, NXPAPIResultSet resultSet, Exception exception) {
				// Only action 1424 keeps the screen open with an alert. Any other value finishes
				// with code = action and errmsg = action2 under RESULT_OK; errorCode is not passed
				// on.
				if (action == 1424) {
					showErrorAlertMessage(action, action2, resultSet, false);
				} else {
					Intent intent = new Intent();
					intent.putExtra("code", action);
					intent.putExtra("errmsg", action2);
					setResult(RESULT_OK, intent);
					NXPFinish();
				}

			}

			@Override
			public void onComplete(NXPAPIResultSet resultSet) {
				serviceInfo = resultSet.serviceInfo;
				String url = resultSet.serviceInfo.detailImageUrl;

				// A default icon is set first, so something shows before or instead of the loaded
				// image.
				gameIcon.setImageResource(R.drawable.gamecenter_default_140px);
				ImageLoader.getInstance().loadImage(url, gameIcon);

				serviceNameView.setText(serviceInfo.serviceName);
				policyView.setText(getString(R.string.sdk_auth_nxpterm));

				// The description is rendered from HTML markup rather than shown as plain text.
				descView.setText(Html.fromHtml(serviceInfo.policyServiceDesc));

				// Runs only after data arrives, since it reads measured view heights; before
				// layout getHeight returns 0.
				layoutContent();
			}
		});
	}

	/* 방향전환하기 */
	private void applyOrientation() {
		// Defaults to portrait when the extra is absent.
		int orientaion = getIntent().getIntExtra(
				"orientation",
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Only the landscape constant is honored; any other value gives portrait.
		if (orientaion == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private void bindViews() {

		this.gameIcon = (ImageView) findViewById(R.id.imgGameIcon);
		this.serviceNameView = (TextView) findViewById(R.id.txtServiceName);
		// OR keeps the existing paint flags and adds fake bold.
		this.serviceNameView.setPaintFlags(serviceNameView.getPaintFlags()
				| Paint.FAKE_BOLD_TEXT_FLAG);
		this.policyView = (TextView) findViewById(R.id.txtPolicy);
		this.descView = (TextView) findViewById(R.id.txtDesc);
		this.agreeButton = (Button) findViewById(R.id.btnAgree);

		this.scrollView = (ScrollView) findViewById(R.id.scrView);

		this.mainView = findViewById(R.id.mainView);
		this.headerView = findViewById(R.id.common_headerview);
	}

	public void onAgreeBtnClick(View v) {

		// A single Name=Auth entry is sent as the event's parameters.
		HashMap<String, String> jsonAdResult = new HashMap<String, String>();
		jsonAdResult.put("Name", "Auth");

		AnalyticsTracker ga = new AnalyticsTracker(this);
		ga.trackEvent(NXPSDKAuthActivity.class.getSimpleName(),
				"NXP_PRIVERCY_3RD_USE", jsonAdResult);

		Intent intnet = getIntent();
		String serviceID = intnet.getStringExtra("serviceId");

		NXPAPI api = new NXPAPI(this, this.loader);
		api.setUserServiceAgreement(serviceID, new NXPAPI.NXPAPIListener() {

			@Override
			public void onError(int action, String action2, int errorCode, NXPAPIResultSet resultSet, Exception exception) {
				// On failure the screen stays open with an alert and no result is set.
				showErrorAlertMessage(action, action2, resultSet,false);
			}

			@Override
			public void onComplete(NXPAPIResultSet resultSet) {
				Intent intent = new Intent();
				// The caller receives the stored playID and accessToken, not values from the API
				// response.
				intent.putExtra("playID", prefs.getPlayID());
				intent.putExtra("accessToken", prefs.getAccessToken());
				
				setResult(Activity.RESULT_OK, intent);
				NXPFinish();

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

			}
		});

	}

	private void layoutContent() {
		ViewGroup.LayoutParams lp = scrollView.getLayoutParams();

		// For example, mainView 1200 px and header 100 px give the scroll view 1100 px.
		lp.height = this.mainView.getHeight() - this.headerView.getHeight();
		scrollView.setLayoutParams(lp);

		// Made visible here, but updateTitle may hide it again right after.
		agreeButton.setVisibility(View.VISIBLE);

		updateTitle();
	}

	private void updateTitle() {
		String ref;
		Intent intnet = getIntent();
		ref = intnet.getStringExtra("ref");

		// isNotEmpty guards null, and the match is case-insensitive. Coming from the privacy list
		// hides the agree button and uses the provide title; any other ref, or none, keeps the
		// button and the auth header.
		if (StringUtils.isNotEmpty(ref)
				&& ref.equalsIgnoreCase(NXPPrivacyUseInfoActivity.class
						.getSimpleName())) {
			agreeButton.setVisibility(View.GONE);
			TextView textView = (TextView) findViewById(R.id.titleText);
			textView.setText(R.string.privacy_use_header_sdk_provide_title);

		} else {
			TextView textView = (TextView) findViewById(R.id.titleText);
			textView.setText(R.string.sdk_auth_header);
		}
	}

}
