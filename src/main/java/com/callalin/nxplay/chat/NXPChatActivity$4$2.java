package com.callalin.nxplay.chat;

import android.content.DialogInterface;

import com.fsn.cauly.ads.ClickDispatcher;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.network.NXPAPIDuplicate;

import java.util.ArrayList;

/**
 * The add button of the official friend's add dialog that the chat's add-friend click
 * (ClickDispatcher id 5) shows: the dialog closes, then a friend with no block is unblocked, or
 * a non-friend's play IDs (the room's) are added in one request. The answers go to the chat's
 * unblock and add listeners.
 */
public final class NXPChatActivity$4$2 implements DialogInterface.OnClickListener {
    public final ClickDispatcher this$1;
    public final NXPAlertDialog val$dialog;
    public final ArrayList val$roomIdList;

    public NXPChatActivity$4$2(ClickDispatcher outer, NXPAlertDialog dialog, ArrayList roomIdList) {
        this.this$1 = outer;
        this.val$dialog = dialog;
        this.val$roomIdList = roomIdList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.val$dialog.dismiss();
        NXPChatActivity activity = (NXPChatActivity) this.this$1.target;
        if (activity.isFriend) {
            // Only blockType 0 is unblocked; a friend with another block type gets no request.
            if (activity.blockType == 0) {
                activity.showLoadingDialog();
                NXPAPIDuplicate.unblockFriend(activity, activity.chatRoomID, activity.unblockFriendListener);
            }
            return;
        }
        activity.showLoadingDialog();
        NXPAPIDuplicate.addFriendByPlayID(activity, this.val$roomIdList, activity.addFriendListener);
    }
}
