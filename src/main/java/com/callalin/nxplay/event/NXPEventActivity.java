/*
 * Shows the event list. It titles the header, reads an optional postSN extra, shows a loading
 * dialog and requests the first page of events, leaving the reply to NXPEventActivity$1. When a
 * positive postSN arrived, it also opens that event's detail screen straight away, then sends a
 * view log.
 */
package com.callalin.nxplay.event;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPBoardEventListEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

public class NXPEventActivity extends NXPActivity {

	public NXPEventActivity$NXPEventListAdapter eventAdapter;

	public ListView lstViewEvent;
	public TextView tvNoneEvent;
	public int mPostSN;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_event);

		NXPCommonHeaderView mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		mNXPCommonHeaderView.setText(getString(R.string.event));

		lstViewEvent = (ListView) findViewById(R.id.listEvent);

		tvNoneEvent = (TextView)findViewById(R.id.event_none_tv);

		Intent intent = getIntent();
		// Without the extra, mPostSN stays 0, which skips the direct jump below.
		if(intent != null && intent.hasExtra("postSN")) {
			mPostSN = intent.getIntExtra("postSN", 0);
		}

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("pageNum", 1);

		showLoadingDialog();

		NXRetrofitAPI apiTask = new NXRetrofitAPI(this, NXPBoardEventListEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE);
		apiTask.request("/svc/getNewEventList.nx", data, new NXPEventActivity$1(this));

		// A non-null savedInstanceState means the activity is being recreated, so the detail
		// screen opens only on the first creation and not again after, say, a rotation.
		if(mPostSN > 0 && savedInstanceState == null) {
			Intent eventIntent = new Intent(NXPEventActivity.this, NXPEventInfoActivity.class);
			eventIntent.putExtra("postSN", mPostSN);
			NXPStartActivity(eventIntent, true);
		}

		//A2S 로그 전송
		PlayLog a2sLog = new PlayLog(this);
		a2sLog.SendA2SViewLog("Event", null, null);
	}
}
