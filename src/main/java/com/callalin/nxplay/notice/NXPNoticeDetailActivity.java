/*
 * Shows one notice in detail. It reads the post serial number from the launching intent and closes
 * itself when that number is missing or 0. Otherwise it binds its views and asks
 * /svc/getNewNoticeInfo.nx for that notice under the loading dialog, and NXPNoticeDetailActivity$1
 * handles the response. A "NoticeDetail" view log is sent after the request starts.
 */
package com.callalin.nxplay.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPBoardNoticeInfoEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;


public class NXPNoticeDetailActivity extends NXPActivity {

    /**
     * Post serial number of the notice to show; it stays 0 when the intent has no "postSN" extra,
     * and that 0 closes the screen.
     */
    public int                postSN;
    public TextView           noticeDate;
    public ImageView          noticeImage;
    public NXPTextView        noticeContent;

    public NXPCommonHeaderView mNXPCommonHeaderView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Hardware acceleration is added to this activity's window before its content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        super.setContentView(R.layout.activity_notice_detail);

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("postSN"))
            postSN = intent.getIntExtra("postSN", 0);

        // finish() only schedules closing, so return here to skip the rest of onCreate, including
        // the request below.
        if (postSN == 0) {
            finish();
            return;
        }

        noticeDate          = (TextView)         findViewById(R.id.noticeDate);
        noticeImage         = (ImageView)        findViewById(R.id.noticeImage);
        noticeContent       = (NXPTextView)      findViewById(R.id.noticeContent);
        mNXPCommonHeaderView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);

        // Tags the back button with this class's simple name, here "NXPNoticeDetailActivity".
        findViewById(R.id.back_layout).setTag(getClass().getSimpleName());


        // The request's only parameter is the postSN, and the request is built with
        // CRYPTTYPE.NONE.
        HashMap<String, Object> params = new HashMap<>();
        params.put("postSN", postSN);

        showLoadingDialog();

        NXRetrofitAPI<NXPBoardNoticeInfoEntity> request = new NXRetrofitAPI<>(
                NXPNoticeDetailActivity.this, NXPBoardNoticeInfoEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE);
        request.request("/svc/getNewNoticeInfo.nx", params, new NXPNoticeDetailActivity$1(this));

        new PlayLog(NXPNoticeDetailActivity.this).SendA2SViewLog("NoticeDetail", null, null);
    }

}
