/*
 * Shows one event's detail. onCreate reads postSN plus an optional title and period prefilled by
 * the list screen, so the header and period row show something before the network reply arrives.
 * It then requests the full detail by postSN and lets NXPEventInfoActivity$1 overwrite those
 * views. The view fields are looked up before the request is made, since the callback writes to
 * them.
 */
package com.callalin.nxplay.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.DynamicImageView;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPBoardEventInfoEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

public class NXPEventInfoActivity extends NXPActivity {
	/**
	 * These four views and the header are written by NXPEventInfoActivity$1 when the reply
	 * arrives.
	 */
	public DynamicImageView eventImage;
	public NXPTextView eventContent;
	public TextView eventPeriod;
	public View eventPeriodLayout;

	public NXPCommonHeaderView mNXPCommonHeaderView;

	/**
	 * Stays 0 when the intent has no postSN; a value of 0 makes onCreate call finish().
	 */
	public int postSN;
	public String initEventTitle;
	public String initEventPeriod;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_event_info_layout);

		PlayLog a2sLog = new PlayLog(this);
		a2sLog.SendA2SViewLog("EventDetail", null, null);

		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("postSN")) {
			postSN = intent.getIntExtra("postSN", 0);
		}

		if(intent.hasExtra("postTitle")) {
			initEventTitle = intent.getStringExtra("postTitle");
		}

		if(intent.hasExtra("postPeriod")) {
			initEventPeriod = intent.getStringExtra("postPeriod");
		}

		if(postSN == 0) {
			finish();
		}

		View backBtn = findViewById(R.id.back_layout);
		backBtn.setTag("NXPEventInfoActivity");

		this.eventPeriodLayout = findViewById(R.id.eventPeriodLayout);
		this.eventPeriod = (TextView) findViewById(R.id.eventPeriod);
		this.eventImage = (DynamicImageView) findViewById(R.id.eventImage);
		this.eventContent = (NXPTextView) findViewById(R.id.eventContent);
		this.mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);

		if(TextUtils.isEmpty(initEventTitle) == false) {
			mNXPCommonHeaderView.setText(initEventTitle);
		}

		// The period row is shown only for a non-empty prefilled period; the reply may change
		// this.
		if (TextUtils.isEmpty(initEventPeriod) == false) {
			eventPeriodLayout.setVisibility(View.VISIBLE);
			eventPeriod.setText(initEventPeriod);
		} else {
			eventPeriodLayout.setVisibility(View.GONE);
		}

		HashMap<String, Object> data = new HashMap<String, Object>();
		// The request body carries only the event's postSN.
		data.put("postSN", postSN);

		showLoadingDialog();

		NXRetrofitAPI apiTask = new NXRetrofitAPI(this, NXPBoardEventInfoEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE);
		apiTask.request("/svc/getNewEventInfo.nx", data, new NXPEventInfoActivity$1(this));

	}
}
