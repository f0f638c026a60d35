package com.callalin.nxplay.chat;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.network.NXPAPIDuplicate;

/**
 * "OK" of the warning shown when sending to a blocked partner: the partner is unblocked first
 * (UnblockFriendListener updates the screen), after which messages can be sent.
 */
public final class ConfirmSendListener implements DialogInterface.OnClickListener {
    public final NXPChatActivity activity;
    public final NXPAlertDialog alert;

    public ConfirmSendListener(NXPChatActivity activity, NXPAlertDialog alert) {
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alert.dismiss();
        activity.showLoadingDialog();
        NXPAPIDuplicate.unblockFriend(activity, activity.chatRoomID, activity.unblockFriendListener);
    }
}
