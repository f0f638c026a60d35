package com.callalin.nxplay.chat.event;

import com.callalin.nxplay.entity.NXPOfficialFriendMultiEventEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

/**
 * Result of sending keyword event message msgId ("/svc/enterNXPFriendMultiEvent.nx"): a return value
 * of 1 marks it sent (0) at the server's time, any other answer or a failure marks it failed (1),
 * so it offers a resend.
 */
public final class NXPKeywordEventChatActivity$5 implements NXRetrofitAPI.NXAPIListener<NXPOfficialFriendMultiEventEntity> {
    public final NXPKeywordEventChatActivity activity;
    public final String msgId;

    public NXPKeywordEventChatActivity$5(NXPKeywordEventChatActivity activity, String msgId) {
        this.activity = activity;
        this.msgId = msgId;
    }

    @Override
    public void onComplete(NXPOfficialFriendMultiEventEntity result) {
        if (result.returnValue == 1) {
            String time = result.sendDate != null ? result.sendDate : NXPUtil.getCurrentGMZZeroTimeToFormatString();
            activity.updateChatData(0, time, msgId);
        } else {
            activity.updateChatData(1, null, msgId);
        }
    }

    @Override
    public void onError(int errorCode, String errorText, NXPOfficialFriendMultiEventEntity resultInstance, Exception exception) {
        activity.updateChatData(1, null, msgId);
    }
}
