package com.callalin.nxplay.chat;

import android.content.DialogInterface;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * Chat screen dialogs, by classId: 0 and 1 the "OK" of a resend question that keeps the failed
 * message as it is (its resend and delete are the other buttons), 2 leaving the room, which deletes
 * the room and its messages and closes the screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final NXPChatActivity activity;
    public final NXPAlertDialog dialog;
    public final int classId;

    public DialogClickListener(NXPChatActivity activity, NXPAlertDialog dialog, int classId) {
        this.activity = activity;
        this.dialog = dialog;
        this.classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        if (classId != 2) {
            return;
        }
        try {
            String[] args = {activity.chatRoomID};
            activity.getContentResolver().delete(NXPSettings.ChatData.CONTENT_URI, "chatRoomID = ?", args);
            activity.getContentResolver().delete(NXPSettings.ChatRoom.CONTENT_URI, "chatRoomID = ?", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.NXPFinish();
    }
}
