/*
 * Shows one advance-reservation product and lets the member reserve or share it. onCreate reads
 * the execution number, serial and title from the launching intent and logs a page view. It then
 * binds the detail views that sit inside the list's header, wires the share and reserve buttons,
 * and requests the product details. The result listener then fills the public fields bound here.
 * processreg is a static helper that acts on a given activity instance.
 */
package com.callalin.nxplay.reserveproduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPAdvanceReservationViewResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class NXPReserveProductInfoActivity extends NXPActivity {
	public NXPCommonHeaderView mNXPCommonHeaderView;
	/**
	 * Read from the nxsn extra; 0 when the extra is absent.
	 */
	public long mNXSN = 0;
	/**
	 * From the execNo extra (0 when absent); sent with the page log, the detail request and the
	 * share-link request.
	 */
	public int mExecutionNo = 0;

	public String mRecommendText = "";
	public String mTitle = "";
	public TextView mTvDate;
	public NXPTextView mTvProductDescDetail;
	public RelativeLayout mLyProductDesc;
	public TextView mTvRewardText;
	public TextView mTvVideoMainBar;
	public TextView mTvTotalCount;
	public TextView mTvMyCount;
	public ListView mContentListView;
	public View mViewMoreContent;
	public LinearLayout llScreenShots = null;
	public TextView mTvDesc;
	public LinearLayout screenShotLayout = null;
	public Button mButtonReserve;
	/**
	 * Full-size screenshot URLs, rebuilt by the detail listener when it adds screenshot views.
	 */
	public ArrayList imglist;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_reserve_product_info_layout);

		Intent intent = getIntent();
		if (intent != null) {
			// With no intent the field defaults stay (0, 0 and an empty title); a missing title
			// extra instead gives null.
			mExecutionNo = intent.getIntExtra("execNo", 0);
			mNXSN = intent.getLongExtra("nxsn", 0);
			mTitle = intent.getStringExtra("reserveTitle");
		}

		HashMap logParams = new HashMap<>();
		// The execution number is logged as a string, e.g. 512 becomes "512".
		logParams.put("Contract", mExecutionNo+"");
		new PlayLog(this).SendA2SViewLog("ChargeCPAR", null, logParams);

		mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		mNXPCommonHeaderView.setText(mTitle);

		// Inflated with no parent and added as a ListView header, so every detail view below must
		// be found through headerView, not through the activity layout.
		View headerView = getLayoutInflater().inflate(R.layout.activity_reserve_product_info_header, null, false);
		mContentListView = (ListView) findViewById(R.id.contentViewList);
		mContentListView.addHeaderView(headerView);

		mTvDesc = (TextView) headerView.findViewById(R.id.tvDesc);
		mTvDate = (TextView) headerView.findViewById(R.id.tvDate);
		mTvRewardText = (TextView) headerView.findViewById(R.id.tvRewardText);
		mTvVideoMainBar = (TextView) headerView.findViewById(R.id.tvVideoMainBar);
		mTvTotalCount = (TextView) headerView.findViewById(R.id.tvTotalCount);
		mTvMyCount = (TextView) headerView.findViewById(R.id.tvMyCount);
		llScreenShots = (LinearLayout) headerView.findViewById(R.id.lyScreenshotContent);
		screenShotLayout = (LinearLayout) headerView.findViewById(R.id.lyScreenshot);
		mLyProductDesc = (RelativeLayout) headerView.findViewById(R.id.lyProductDesc);
		mTvProductDescDetail = (NXPTextView) headerView.findViewById(R.id.tvProductDescDetail);
		mViewMoreContent = headerView.findViewById(R.id.viewMoreContent);

		Button buttonShare = (Button) headerView.findViewById(R.id.buttonShare);
		buttonShare.setOnClickListener(new NXPReserveProductInfoActivity$1(this));

		mButtonReserve = (Button) headerView.findViewById(R.id.buttonReserve);
		mButtonReserve.setOnClickListener(new NXPReserveProductInfoActivity$2(this));

		// The loading dialog opened here is dismissed by the result listener on both success and
		// error.
		HashMap<String, Object> params = new HashMap<>();
		params.put("executionNo", mExecutionNo);

		showLoadingDialog();
		new NXRetrofitAPI<>(NXPReserveProductInfoActivity.this, NXPAdvanceReservationViewResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).
				request("/svc/getAdvanceReservationViewPlayLock.nx", params, new NXPReserveProductInfoActivity$4(this));

	}

	// Adds the official friend account for reservations, if it is stored locally.
	public static void processreg(NXPReserveProductInfoActivity activity) {
		activity.showLoadingDialog();
		new ArrayList<String>().add("a802f88ea243103e66ee86291e331153");
		NXPOfficialFriendInfo officialFriendInfo = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(activity,
				"a802f88ea243103e66ee86291e331153");
		// Only an entry found in the local database triggers the server call, and the dialog is
		// left open for that request.
		if (officialFriendInfo != null) {
			ArrayList<String> playIDList = new ArrayList<>();
			playIDList.add("a802f88ea243103e66ee86291e331153");
			// The list holds just this one play ID, and the found info is handed to the result
			// listener.
			NXPAPIDuplicate.addFriendByPlayID(activity, playIDList,
					new NXPReserveProductInfoActivity$3(activity, officialFriendInfo));
			return;
		}
		// No local entry means no request, so the dialog is closed here.
		activity.dismissLoadingDialog();
	}
}
