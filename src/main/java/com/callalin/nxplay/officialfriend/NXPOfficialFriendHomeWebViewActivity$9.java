package com.callalin.nxplay.officialfriend;

import android.content.Intent;
import android.view.View;

import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.nexoncash.NXPNexonCashMainActivity;
import com.callalin.nxplay.safetycenter.NXPCertificationMainActivity;

/**
 * The bottom menu and the menu backdrop of an official friend's web page. classId 0: the chat with
 * the friend (its playID is the chat room id); 1: the safety center; 2: the Nexon cash screen;
 * 3: a tap on the backdrop closes the open menu.
 */
public final class NXPOfficialFriendHomeWebViewActivity$9 implements View.OnClickListener {
    public final NXPOfficialFriendHomeWebViewActivity this$0;
    public final int classId;

    public NXPOfficialFriendHomeWebViewActivity$9(NXPOfficialFriendHomeWebViewActivity activity, int classId) {
        this.this$0 = activity;
        this.classId = classId;
    }

    @Override
    public final void onClick(View view) {
        NXPOfficialFriendHomeWebViewActivity activity = this$0;
        Intent intent = new Intent();
        switch (classId) {
            case 0:
                intent.setClass(activity, NXPChatActivity.class);
                intent.putExtra("chatRoomID", activity.mPlayID);
                break;
            case 1:
                intent.setClass(activity, NXPCertificationMainActivity.class);
                break;
            case 2:
                intent.setClass(activity, NXPNexonCashMainActivity.class);
                break;
            default:
                activity.mLayoutMenuBehind.setVisibility(View.GONE);
                activity.mLayoutMenuList.setVisibility(View.GONE);
                return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
