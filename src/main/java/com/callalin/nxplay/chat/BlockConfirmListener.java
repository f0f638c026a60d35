package com.callalin.nxplay.chat;

import android.content.DialogInterface;

import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.network.NXPAPIDuplicate;

import java.util.HashMap;

/**
 * "OK" of the official account block confirmation: blocks the account (BlockFriendListener updates
 * the screen) and logs the block.
 */
public final class BlockConfirmListener implements DialogInterface.OnClickListener {
    public final NXPChatActivity activity;
    public final NXPAlertDialog dialog;

    public BlockConfirmListener(NXPChatActivity activity, NXPAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        activity.showLoadingDialog();
        NXPAPIDuplicate.blockFriend(activity, activity.chatRoomID, activity.blockFriendListener);
        HashMap<String, String> params = new HashMap<>();
        params.put("PlayID", activity.chatRoomID);
        new PlayLog(activity).SendA2SClickLog("SocialOfficialCRoom", "SocialOfficialCRoom_BlockOn", params);
    }
}
