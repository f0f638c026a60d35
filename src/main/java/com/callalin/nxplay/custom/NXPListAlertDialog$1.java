package com.callalin.nxplay.custom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalin.nxplay.chat.NXPChatActivity;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.entity.ChatRoomInfo;
import com.callalin.nxplay.friend.NXPChatListActivity;
import com.callalin.nxplay.friend.NXPInviteGameFriendActivity;
import com.callalin.nxplay.friend.SMSCursorAdapter;

/**
 * A list's row click, one class for several lists by id. 0 is NXPListAlertDialog's own menu: the
 * pick goes to the dialog (onRowClick). 1 is the chat list's room (NXPChatListActivity): a chat room
 * opens the chat screen, a note room the note screen, as the official chat list does. 2 is the
 * invite screen's row (NXPInviteGameFriendActivity): its check flips in the list of the invite
 * type, and send is enabled while any row is checked.
 */
public final class NXPListAlertDialog$1 implements AdapterView.OnItemClickListener {

    public final Object this$0;
    public final int $r8$classId;

    public NXPListAlertDialog$1(Object owner, int classId) {
        this.this$0 = owner;
        this.$r8$classId = classId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.$r8$classId) {
            case 0:
                ((NXPListAlertDialog) this.this$0).onRowClick(parent, view, position, id);
                return;
            case 1: {
                NXPChatListActivity activity = (NXPChatListActivity) this.this$0;
                ChatRoomInfo room = activity.chatRoomInfoList.get(position);
                Intent intent = new Intent();
                intent.putExtra("chatRoomID", room.getRoomId());
                intent.putExtra("thumbnailUrl", room.getThumbnail());
                intent.putExtra("targetName", room.getName());
                intent.setClass(activity, room.getRoomType() == 1 ? NXPChatActivity.class : NXPNoteActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                NXPInviteGameFriendActivity activity = (NXPInviteGameFriendActivity) this.this$0;
                int checkCount;
                if (activity.nActivityType == 2) {
                    activity.inviteAdapter.isCheckedConfrim[position] = !activity.inviteAdapter.isCheckedConfrim[position];
                    activity.inviteAdapter.notifyDataSetChanged();
                    checkCount = activity.inviteAdapter.getCheckCount();
                } else {
                    SMSCursorAdapter adapter = activity.nActivityType == 0 ? activity.smsCursorAdapter : activity.emailCursorAdapter;
                    adapter.isCheckedConfrim[position] = !adapter.isCheckedConfrim[position];
                    adapter.notifyDataSetChanged();
                    checkCount = adapter.getCheckCount();
                }
                activity.send_btn.setEnabled(checkCount > 0);
                return;
            }
            default:
        }
    }
}
