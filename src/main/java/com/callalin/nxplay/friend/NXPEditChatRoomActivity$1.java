package com.callalin.nxplay.friend;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.view.View;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * The edit screen's "leave the room" confirm: the room's rows are deleted from the database (a chat
 * room with its chat data, a note room with its note data, as the chat and note screens leave a
 * room), and its row leaves the list; the empty view shows when none is left.
 */
public final class NXPEditChatRoomActivity$1 implements DialogInterface.OnClickListener {

    public final NXPEditChatRoomActivity activity;
    public final int roomType;
    public final String roomId;
    public final int position;
    public final NXPAlertDialog dialog;

    public NXPEditChatRoomActivity$1(NXPEditChatRoomActivity activity, int roomType, String roomId, int position, NXPAlertDialog dialog) {
        this.activity = activity;
        this.roomType = roomType;
        this.roomId = roomId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ContentResolver resolver = activity.getContentResolver();
        String[] args = {roomId};
        try {
            if (roomType == 1) {
                resolver.delete(NXPSettings.ChatData.CONTENT_URI, "chatRoomID = ?", args);
                resolver.delete(NXPSettings.ChatRoom.CONTENT_URI, "chatRoomID = ?", args);
            } else {
                resolver.delete(NXPSettings.NoteRoom.CONTENT_URI, "noteRoomID = ?", args);
                resolver.delete(NXPSettings.NoteData.CONTENT_URI, "noteRoomID = ?", args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.chatRoomInfoList.remove(position);
        activity.chatAdapter.notifyDataSetChanged();
        if (activity.chatRoomInfoList.isEmpty()) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }
}
