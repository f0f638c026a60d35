package com.callalin.nxplay.chat.event;

import android.content.DialogInterface;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.chat.ChatInfo;
import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * Buttons of the keyword event chat's resend question for the failed message at position, by kind:
 * 0 sends it again, 1 deletes it.
 */
public final class NXPKeywordEventChatActivity$6 implements DialogInterface.OnClickListener {
    public final NXPKeywordEventChatActivity activity;
    public final int position;
    public final NXPAlertDialog dialog;
    public final int kind;

    public NXPKeywordEventChatActivity$6(NXPKeywordEventChatActivity activity, int position, NXPAlertDialog dialog, int kind) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        try {
            ChatInfo chatInfo = activity.chatInfoList.get(position);
            if (kind == 0) {
                activity.sendMessage(1, chatInfo.msgID, chatInfo.message, chatInfo.id, chatInfo.messageType);
            } else {
                activity.chatInfoList.remove(position);
                activity.getContentResolver().delete(NXPSettings.KeywordEventChatData.CONTENT_URI, "_id = ?",
                        new String[]{String.valueOf(chatInfo.id)});
                activity.chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
