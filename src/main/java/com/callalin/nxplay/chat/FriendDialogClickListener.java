/*
 * Handles the confirm button of a friend dialog on the chat screen, choosing between unblocking
 * and adding by the activity's isFriend flag. A friend whose blockType is 0 gets an unblock
 * request; a friend with any other blockType gets no request. A non-friend is added by the IDs in
 * friendPlayIDList, with the reply going to the activity's addFriendListener.
 */
package com.callalin.nxplay.chat;

import android.content.DialogInterface;

import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.network.NXPAPIDuplicate;

import java.util.ArrayList;

public final class FriendDialogClickListener implements DialogInterface.OnClickListener {
    public final NXPAlertDialog alertDialog;
    public final u1 clickDispatcher;
    public final ArrayList friendPlayIDList;

    public FriendDialogClickListener(u1 clickDispatcher, NXPAlertDialog alertDialog, ArrayList friendPlayIDList) {
        this.clickDispatcher = clickDispatcher;
        this.alertDialog = alertDialog;
        this.friendPlayIDList = friendPlayIDList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog closes first on every path, including the one that sends nothing.
        this.alertDialog.dismiss();
        NXPChatActivity activity = (NXPChatActivity) this.clickDispatcher.a;
        if (activity.isFriend) {
            if (activity.blockType == 0) {
                // The loading dialog is shown only when a request is actually sent.
                activity.showLoadingDialog();
                NXPAPIDuplicate.unblockFriend(activity, activity.chatRoomID, activity.unblockFriendListener);
                return;
            }
            return;
        }
        activity.showLoadingDialog();
        // AddFriendListener dismisses this loading dialog when the add reply arrives.
        NXPAPIDuplicate.addFriendByPlayID(activity, this.friendPlayIDList, activity.addFriendListener);
    }
}
