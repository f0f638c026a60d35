package com.callalin.nxplay.chat;

import android.text.TextUtils;

import com.callalin.nxplay.entity.NXPGetInitDataForNXPFriendChatInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;

/**
 * Start data of a chat with an official account ("/svc/getInitDataForNXPFriendChat.nx"): the
 * account's default message is kept (in memory and under "ofdmsg_" + room id) for the resend of a
 * failed default message, and the account's config gives the screen its block, use and friend
 * state.
 */
public final class InitDataForNXPFriendChatListener implements NXRetrofitAPI.NXAPIListener<NXPGetInitDataForNXPFriendChatInfo> {
    public final NXPChatActivity activity;

    public InitDataForNXPFriendChatListener(NXPChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPGetInitDataForNXPFriendChatInfo result) {
        activity.dismissLoadingDialog();
        try {
            if (!TextUtils.isEmpty(result.defaultMessage)) {
                activity.officialFriendDefaultMsg = result.defaultMessage;
                activity.pref.getEditor().putString("ofdmsg_" + activity.chatRoomID, result.defaultMessage).commit();
            }
            NXPOfficialFriendInfo info = result.officialFriendInfo;
            if (info != null) {
                int config = info.getConfig();
                activity.blockType = NXPOfficialFriendUtil.checkConfigValue(config, 1) ? 1 : 0;
                activity.isUse = NXPOfficialFriendUtil.checkConfigValue(config, 10);
                activity.isFriend = NXPOfficialFriendUtil.checkConfigValue(config, 0);
            }
            if (activity.chatAdapter != null) {
                activity.chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorText, NXPGetInitDataForNXPFriendChatInfo resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
