/*
 * Screen that lists services and offers two policy buttons. onCreate binds views and builds an
 * NXPAPI sharing the loading dialog, then requests service and policy info. On success the
 * callback stores two policy strings and fills the list, one inflated row per entry, or shows the
 * empty state. Tapping a row opens NXPSDKAuthActivity with that row's service id and this class's
 * simple name as "ref". The policy buttons open the terms detail screen with content type 1 or 2.
 */
package com.callalin.nxplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPServiceAgreementEntity;
import com.callalin.nxplay.join.NXPJoinTermsDetailActivity;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.ImageLoader;

import java.util.List;

public class NXPPrivacyUseInfoActivity extends NXPActivity {
	/**
	 * Created in initApi with the shared loader, so requests can show it.
	 */
	private NXPAPI api;
	private LoadingDialog loader;

	/**
	 * Both set only in the onComplete callback of requestPolicies.
	 */
	private String policyAgreement;
	private String policyPrivacy;

	private LinearLayout listContainer;
	private Button emptyButton;
	private LinearLayout emptyLine;

	private NXPCommonHeaderView headerView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_privacy_use_info_layout);

		// Must be built before initApi, because NXPAPI receives it.
		loader = LoadingDialog.create(this, false, 1);

		headerView = (NXPCommonHeaderView)findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.privacy_use_header_title));
		headerView.setBackButtonTag(NXPPrivacyUseInfoActivity.class.getSimpleName());

		// Order matters: the API callback fills views, so bindViews must run first and initApi
		// must come before loadPolicies uses api.
		bindViews();
		initApi();
		loadPolicies();
	}

	private void bindViews() {

		this.listContainer = (LinearLayout) this
				.findViewById(R.id.viewPrivacyUseListContainer);
		this.emptyButton = (Button) this.findViewById(R.id.btnDataIsNull);
		this.emptyLine = (LinearLayout) this.findViewById(R.id.line2);

	}

	private void initApi() {
		api = new NXPAPI(this, loader);

	}

	private void loadPolicies() {
		requestPolicies();
	}

	private void requestPolicies() {

		api.getServiceAndAuthinfoPolicies(new NXPAPI.NXPAPIListener() {
			@Override
			public void onError(int action, String action2, int errorCode, NXPAPIResultSet resultSet, Exception exception) {
				// On failure only an alert is shown; the list keeps its layout defaults.
				showErrorAlertMessage(action, action2, resultSet,false);
			}

			@Override
			public void onComplete(NXPAPIResultSet resultSet) {
				policyAgreement = resultSet.policyAgreement;
				policyPrivacy = resultSet.policyPrivacy;

				showServiceAgreements(resultSet.serviceAgreementList);
			}
		});
	}

	/**
	 * A null or empty list hides the container and shows the empty button and line. A list of 3
	 * adds 3 rows and hides the empty state.
	 */
	private void showServiceAgreements(List<NXPServiceAgreementEntity> data) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				NXPServiceAgreementEntity item = data.get(i);
				// Inflated with no parent, so the row joins the screen only through addView below.
				View itemview = inflater.inflate(
						R.layout.listitem_privacy_agreement_service, null);

				ImageView imageView = (ImageView) itemview
						.findViewById(R.id.image);

				String imageUrl = item.iconImageURL;

				ImageLoader.getInstance().loadImage(imageUrl, imageView);

				TextView txtview = (TextView) itemview.findViewById(R.id.text);
				txtview.setText(item.serviceName);

				View container = itemview.findViewById(R.id.container);
				// onClick reads this tag back with toString, so a null serviceID would throw
				// there.
				container.setTag(item.serviceID);
				container.setOnClickListener(serviceClickListener);
				
				this.listContainer.addView(itemview);
				// These visibility calls repeat for each item and leave the same state after every
				// pass.
				this.listContainer.setVisibility(View.VISIBLE);
				this.emptyButton.setVisibility(View.GONE);
				this.emptyLine.setVisibility(View.GONE);
			}
		} else {
			this.listContainer.setVisibility(View.GONE);
			this.emptyButton.setVisibility(View.VISIBLE);
			this.emptyLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * One listener shared by all rows; it tells them apart only by the view's tag.
	 */
	View.OnClickListener serviceClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String serviceID = v.getTag().toString();
			
			Intent intent = new Intent(NXPPrivacyUseInfoActivity.this, NXPSDKAuthActivity.class);
			// NXPSDKAuthActivity uses "serviceId" to fetch details, and compares "ref" with this
			// class name to hide its agree button and change its title.
			intent.putExtra("serviceId", serviceID);
			intent.putExtra("ref", NXPPrivacyUseInfoActivity.class.getSimpleName());
			
			NXPStartActivity(intent, true);	
			
			// Slide-left animations here, matched by slide-right ones in onBackPressed.
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}
	};

	public void onPravacyPolicyBtnClick(View v) {
		// The two checks are separate ifs on distinct ids, so at most one runs; any other view id
		// does nothing.
		if(v.getId() == R.id.btnPrivacyCollectUseContent)
		{
			Intent intent = new Intent(NXPPrivacyUseInfoActivity.this, NXPJoinTermsDetailActivity.class);
			// 1 selects collection-and-use content, 2 below selects handling content.
			intent.putExtra("nxpTermContentType", 1);
			
			NXPStartActivity(intent, true);	
			
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}
		if(v.getId() == R.id.btnPrivacyHandleContent)
		{
			Intent intent = new Intent(NXPPrivacyUseInfoActivity.this, NXPJoinTermsDetailActivity.class);
			intent.putExtra("nxpTermContentType", 2);
			
			NXPStartActivity(intent, true);	
			
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		// Set after super.onBackPressed so the closing transition uses the right-slide pair.
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}




}
