/*
 * Lists notices. On creation it titles the header and requests page 1 from
 * /svc/getNewNoticeList.nx under the loading dialog, with NXPNoticeListActivity$1 handling the
 * response, and it sends a "Notice" view log. When launched with a positive "postSN" extra, it
 * also opens NXPNoticeDetailActivity for that post on top of the list.
 */
package com.callalin.nxplay.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPBoardNoticeListEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;


public class NXPNoticeListActivity extends NXPActivity {

    public ListView listNotice;
    public View     noticeNone;
    /**
     * Post serial number taken from the intent; only values above 0 lead to the detail screen.
     */
    public int     bundlePostSN = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_notice_list);

        NXPCommonHeaderView commonHeaderView = findViewById(R.id.common_headerview);
        commonHeaderView.setText(getString(R.string.notice));

        listNotice = findViewById(R.id.listNotice);
        noticeNone = findViewById(R.id.noticeNone);

        NXRetrofitAPI<NXPBoardNoticeListEntity> request;
        HashMap<String, Object> parmas;

        parmas = new HashMap<String, Object>();
        parmas.put("pageNum", 1);

        showLoadingDialog();
        request = new NXRetrofitAPI<>(NXPNoticeListActivity.this, NXPBoardNoticeListEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE);
        request.request("/svc/getNewNoticeList.nx", parmas, new NXPNoticeListActivity$1(this));

        // The list request has already been sent at this point, so the list loads underneath the
        // detail screen opened below.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("postSN")) {
            bundlePostSN = intent.getIntExtra("postSN", 0);

            if(bundlePostSN > 0){

                // A non-null saved state means the activity is being recreated, so the detail
                // screen was opened on first creation and is not started again.
                if(savedInstanceState == null) {
                    Intent detailIntent = new Intent(this, NXPNoticeDetailActivity.class);
                    detailIntent.putExtra("postSN", bundlePostSN);

                    startActivity(detailIntent);
                }
            }
        }

        new PlayLog(NXPNoticeListActivity.this).SendA2SViewLog("Notice", null, null);
    }

}
