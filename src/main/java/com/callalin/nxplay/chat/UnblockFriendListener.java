package com.callalin.nxplay.chat;

import android.content.ContentValues;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.entity.NXPBlockUnblockResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;

/**
 * Result of unblocking the chat partner: the stored friend (or the official account's config bit 1)
 * and the screen take block state 0, the official friend screens are told, and a failure shows the
 * server's message.
 */
public final class UnblockFriendListener implements NXRetrofitAPI.NXAPIListener<NXPBlockUnblockResult> {
    public final NXPChatActivity activity;

    public UnblockFriendListener(NXPChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPBlockUnblockResult result) {
        activity.dismissLoadingDialog();
        try {
            activity.blockType = 0;
            if (activity.userType == 2) {
                NXPOfficialFriendInfo info = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(activity, activity.chatRoomID);
                if (info != null) {
                    int config = NXPOfficialFriendUtil.setConfigBitPosition(info.getConfig(), 1, false);
                    NXPOfficialFriendUtil.updateOfficialFriendConfig(activity, activity.chatRoomID, config, 0L);
                }
                NXPChatActivity.sendFriendStatusAction(activity, activity.chatRoomID, "com.callalin.nxplay.official.friend.UNBLOCK");
            } else {
                ContentValues values = new ContentValues();
                values.put("blockStatus", 0);
                activity.getContentResolver().update(NXPSettings.FriendList.CONTENT_URI, values, "playID = ?", new String[]{activity.chatRoomID});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorText, NXPBlockUnblockResult resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
