package com.callalin.nxplay.pointcharge;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPQuestDetailInfoResult;
import com.callalin.nxplay.entity.NXPQuestInfo;
import com.callalin.nxplay.network.NXPath;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

/**
 * Detail of one CPQ quest (extras "contractNo" and "execNo"): the quest detail
 * (/svc/getCPQDetailInfoPlayLock.nx) fills the title and message and shows the in-progress part
 * (join / launch button, back) or the complete part (state text, back) by the quest's status
 * (NXPChargeCPQDetailActivity$4); the buttons act through NXPChargeCPQDetailActivity$1. The views
 * are built in code.
 */
public class NXPChargeCPQDetailActivity extends NXPActivity {
    public long mContractNo = 0L;
    public int mExecNo = 0;
    public NXPQuestInfo mInfo;
    public String mTitle;
    public String mAppID;
    public int mAdCategory;
    public String mLaunchURI;
    public String mLandingURI;
    public boolean isArQuest;
    public boolean mIsExistApp;

    public NXPCommonHeaderView mNXPCommonHeaderView;
    public NXPTextView desc_text;
    public View ly_quest_ing;
    public View ly_quest_complete;
    public TextView tv_quest_ing;
    public TextView tv_quest_complete;
    public Button btn_join_ing;
    public Button btn_back_ing;
    public Button btn_back_complete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mContractNo = intent.getLongExtra("contractNo", 0L);
            mExecNo = intent.getIntExtra("execNo", 0);
        }

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mNXPCommonHeaderView = new NXPCommonHeaderView(this);
        root.addView(mNXPCommonHeaderView);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        desc_text = new NXPTextView(this);
        content.addView(desc_text);

        LinearLayout ing = new LinearLayout(this);
        ing.setOrientation(LinearLayout.VERTICAL);
        tv_quest_ing = new TextView(this);
        btn_join_ing = new Button(this);
        btn_back_ing = new Button(this);
        btn_back_ing.setText(android.R.string.cancel);
        ing.addView(tv_quest_ing);
        ing.addView(btn_join_ing);
        ing.addView(btn_back_ing);
        ing.setVisibility(View.GONE);
        ly_quest_ing = ing;
        content.addView(ing);

        LinearLayout complete = new LinearLayout(this);
        complete.setOrientation(LinearLayout.VERTICAL);
        tv_quest_complete = new TextView(this);
        btn_back_complete = new Button(this);
        btn_back_complete.setText(android.R.string.ok);
        complete.addView(tv_quest_complete);
        complete.addView(btn_back_complete);
        complete.setVisibility(View.GONE);
        ly_quest_complete = complete;
        content.addView(complete);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        getQuestDetail();
    }

    /**
     * Asks the quest's detail; NXPChargeCPQDetailActivity$4 fills the screen from the answer.
     */
    public final void getQuestDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("execNo", mExecNo);
        showLoadingDialog();
        new NXRetrofitAPI<>(this, NXPQuestDetailInfoResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
                .request(NXPath.MSERVER_GET_CPQ_DETAIL_INFO_PLAYLOCK_PATH, params, new NXPChargeCPQDetailActivity$4(this));
    }
}
