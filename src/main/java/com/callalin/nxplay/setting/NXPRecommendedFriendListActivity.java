/*
 * Invitation screen: it picks a layout by screen density and height, then binds the header, the
 * friend-count text and the invite and copy buttons. It asks the server for the recommended-friend
 * count, and a separate listener that holds this activity handles the reply. Button clicks go to
 * listener objects that also receive the activity, so they can reach its public fields. A view log
 * for "Invitation" is sent after setup.
 */
package com.callalin.nxplay.setting;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPRecommendCountInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;

import com.callalin.nxplay.util.NXPDeviceUtil;

public class NXPRecommendedFriendListActivity extends NXPActivity {

    public NXPCommonHeaderView mCommonHeaderView;

    public TextView tv_RecommendFriendCount;
    public Button btn_Invite;
    public Button btn_Copy;

    public boolean isClickInvite = false;
    public boolean isClickCopy = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An xhdpi device with a screen height of 1024 or less, such as 1024, gets the compact
        // layout. At 1280, or at any other density, the standard layout is used.
        if (this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XHIGH && NXPDeviceUtil.getScreenHeight(getWindowManager()) <= 1024) {
            this.setContentView(R.layout.activity_recommended_friend_layout_1024);
        } else {
            this.setContentView(R.layout.activity_recommended_friend_layout);
        }

        mCommonHeaderView = (NXPCommonHeaderView) this.findViewById(R.id.common_headerview);
        tv_RecommendFriendCount = (TextView) this.findViewById(R.id.myRecommendFriendCount);
        btn_Invite = (Button) this.findViewById(R.id.btn_Invite);
        btn_Copy = (Button) this.findViewById(R.id.btn_Copy);

        mCommonHeaderView.setText(getString(R.string.playlock_invite_recommend_friend_list));
        btn_Invite.setOnClickListener(new NXPRecommendedFriendListActivity$1(this));
        btn_Copy.setOnClickListener(new NXPRecommendedFriendListActivity$2(this));

        (new NXRetrofitAPI<NXPRecommendCountInfo>(this, NXPRecommendCountInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID)).request("/playlock/getRecommendedCount.nx", null, new NXPRecommendedFriendListActivity$3(this));

        new PlayLog(this).SendA2SViewLog("Invitation", null, null);
    }
}
