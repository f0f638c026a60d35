package com.callalin.nxplay.friend;

import android.content.Intent;
import android.view.View;

/**
 * The chat list's menu clicks, by id: 0 the touch-blocking overlay (closes the menu), 1 "send a
 * note" (opens the send-note screen), 2 "edit chats" (opens the edit screen with the listed rooms).
 * The menu closes first in every case.
 */
public final class NXPChatListActivity$1 implements View.OnClickListener {

    public final NXPChatListActivity this$0;
    public final int $r8$classId;

    public NXPChatListActivity$1(NXPChatListActivity activity, int classId) {
        this.this$0 = activity;
        this.$r8$classId = classId;
    }

    @Override
    public void onClick(View v) {
        NXPChatListActivity activity = this.this$0;
        activity.mFriendMenuLayout.setVisibility(View.GONE);
        activity.mTouchTransparentLayout.setVisibility(View.GONE);
        switch (this.$r8$classId) {
            case 1:
                activity.startActivity(new Intent(activity, NXPSendNoteActivity.class));
                return;
            case 2: {
                Intent intent = new Intent(activity, NXPEditChatRoomActivity.class);
                intent.putParcelableArrayListExtra("chatRoomInfoList", activity.chatRoomInfoList);
                activity.startActivity(intent);
                return;
            }
            default:
        }
    }
}
