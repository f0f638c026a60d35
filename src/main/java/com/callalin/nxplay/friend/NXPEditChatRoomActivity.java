/*
 * Shows the rooms passed in the intent extra "chatRoomInfoList" in an edit list, or an empty
 * layout when there are none. Each row's edit button carries its list position as its view tag.
 * onEditBtnClick reads that tag to build an exit confirmation dialog, and hands the room type, id,
 * position and dialog to its positive listener. When the screen is destroyed it broadcasts the
 * chat-list DB-complete action, which a live chat list's receiver listens for, and a talk-count
 * update.
 */
package com.callalin.nxplay.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPActivity$2;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NoteAdapter;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.ChatRoomInfo;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;

public class NXPEditChatRoomActivity extends NXPActivity {
    public ArrayList<ChatRoomInfo> chatRoomInfoList;
    public NoteAdapter chatAdapter;

    public View emptyLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_chat_edit_layout);

        NXPCommonHeaderView commonHeader = (NXPCommonHeaderView) findViewById(R.id.common_headerview);

        commonHeader.setText(getString(R.string.chat_menukey_edit_chat));

        emptyLayout = findViewById(R.id.emptyLayout);

        Intent intent = getIntent();
        chatRoomInfoList = intent.getParcelableArrayListExtra("chatRoomInfoList");
        // A missing or empty extra shows the empty layout and returns before any adapter is
        // created, so chatAdapter stays null.
        if(chatRoomInfoList == null || chatRoomInfoList.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        ListView chatListView = (ListView) findViewById(R.id.chatRoomListView);
        chatAdapter = new NoteAdapter(this, R.layout.chatting_editview_listview_layout, 1, chatRoomInfoList);
        chatAdapter.mContext = this;
        chatAdapter.mNoteList = chatRoomInfoList;
        chatListView.setAdapter(chatAdapter);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Sent after super.onDestroy so that a running chat list reloads and the talk count
        // refreshes after any exits made here.
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.chatting.action.CHATDATALIST_DB_COMPLETE");
        NXPUtil.sendNXPBroadCast(this, "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE");
    }

    public void onEditBtnClick(View v) {
        try {
            // The tag must be a boxed Integer row position; a missing or wrong tag, or a stale
            // position, throws and is only printed, so no dialog is shown.
            int position = (int) v.getTag();
            String id = chatRoomInfoList.get(position).getRoomId();
            int roomType = chatRoomInfoList.get(position).getRoomType();

            final NXPAlertDialog dialog = new NXPAlertDialog(this);
            String strTitle = getResources().getString(R.string.chatview_exit);
            dialog.setTitle(strTitle);
            strTitle = getResources().getString(R.string.popupmsg_exit_chatroom);
            dialog.setMessage(strTitle);

            strTitle = getResources().getString(R.string.msg_ok);
            dialog.setPositiveButton(strTitle, new NXPEditChatRoomActivity$1(this, roomType, id, position, dialog));

            dialog.setNegativeButton(R.string.msg_no, new NXPActivity$2(dialog, 21));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
