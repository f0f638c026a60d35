package com.callalin.nxplay.chat;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPAPIAddFriendInfo;
import com.callalin.nxplay.entity.NXPAddFriendsResult;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;

/**
 * The add button of the "add this official friend?" dialog of a chat with an official account:
 * adds the chat partner (the room's play ID) as a friend, then stores its config with flag 0
 * (added) on and flag 1 (hidden) off, with the add date, and broadcasts the ADD.
 */
public final class OfficialFriendAddClickListener implements DialogInterface.OnClickListener {
    public final OfficialFriendInfoListener owner;
    public final NXPAlertDialog dialog;
    public final int config;

    public OfficialFriendAddClickListener(OfficialFriendInfoListener owner, NXPAlertDialog dialog, int config) {
        this.owner = owner;
        this.dialog = dialog;
        this.config = config;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        final NXPChatActivity activity = owner.chatActivity;
        final String playID = activity.chatRoomID;
        ArrayList<String> playIDList = new ArrayList<>();
        playIDList.add(playID);
        activity.showLoadingDialog();
        NXPAPIDuplicate.addFriendByPlayID(activity, playIDList, new NXRetrofitAPI.NXAPIListener<NXPAddFriendsResult>() {
            @Override
            public void onComplete(NXPAddFriendsResult result) {
                activity.dismissLoadingDialog();
                long addDate = 0L;
                if (result.getAddFriendsResult() != null && !result.getAddFriendsResult().isEmpty()) {
                    addDate = ((NXPAPIAddFriendInfo) result.getAddFriendsResult().get(0)).addDate;
                }
                int newConfig = NXPOfficialFriendUtil.setConfigBitPosition(
                        NXPOfficialFriendUtil.setConfigBitPosition(config, 1, false), 0, true);
                NXPOfficialFriendUtil.updateOfficialFriendConfig(activity, playID, newConfig, addDate);
                NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.official.friend.ADD");
            }

            @Override
            public void onError(int errorCode, String errorText, NXPAddFriendsResult result, Exception exception) {
                activity.dismissLoadingDialog();
                activity.showErrorAlertMessage(errorCode, errorText, null, false);
            }
        });
    }
}
