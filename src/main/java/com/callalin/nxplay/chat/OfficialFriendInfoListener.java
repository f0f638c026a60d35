/*
 * Receives the official-friend profile for the chat room, fills the activity's partner fields with
 * userType fixed at 2, and asks the user whether to add the account as a friend. It then reads the
 * stored default message for the room from preferences and, on both branches, requests the room's
 * init data from /svc/getInitDataForNXPFriendChat.nx, with the reply going to
 * initDataForNXPFriendChatlistener. setInitData is called at the end whether or not a profile
 * arrived.
 */
package com.callalin.nxplay.chat;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPActivity$2;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPGetInitDataForNXPFriendChatInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;

public final class OfficialFriendInfoListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPChatActivity chatActivity;

    public OfficialFriendInfoListener(NXPChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        NXPOfficialFriendInfo info = (NXPOfficialFriendInfo) result;
        NXPChatActivity activity = this.chatActivity;
        activity.dismissLoadingDialog();
        // A null result skips the partner fields and the add prompt but still reads the default
        // message and requests init data below.
        if (info != null) {
            activity.targetName = info.getNickName();
            activity.thumbnailUrl = info.getProfileImageURL();
            // The status message is set empty rather than read from the profile, and friendCount
            // is copied from it.
            activity.statusMessage = "";
            activity.userType = 2;
            activity.friendCount = info.getFriendCount();
            // Same withdrawal, admin and "_s" thumbnail rules as FriendListInfoListener, with
            // profileThumbnailUrl keeping the full URL.
            if (n.isNull(activity.targetName)) {
                activity.targetName = activity.getString(R.string.chat_withdrawal_name);
                activity.isWithdrawal = true;
            } else if (activity.chatRoomID.equals("6b94b4e1f9b1f291edca19a81977cbc9")) {
                activity.isAdmin = "Y";
            }
            if (n.isNotNull(activity.thumbnailUrl)) {
                activity.thumbnailUrl = NXPUtil.getThumUrl(activity.thumbnailUrl, "_s");
            } else {
                activity.thumbnailUrl = "";
            }
            activity.profileThumbnailUrl = info.getProfileImageURL();
            // Failures while building or showing the prompt are only printed, so the preference
            // read and init-data request below still run.
            try {
                NXPAlertDialog dialog = new NXPAlertDialog(this.chatActivity);
                dialog.setTitle(activity.targetName);
                dialog.setMessage(activity.getString(R.string.official_friend_add_alert_message));
                dialog.setNegativeButton(activity.getString(R.string.msg_no), new NXPActivity$2(dialog, 11));
                // The positive button passes this listener, the dialog and the profile's config
                // value on to OfficialFriendAddClickListener.
                dialog.setPositiveButton(activity.getString(R.string.official_friend_add_btn), new OfficialFriendAddClickListener(this, dialog, info.getConfig()));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The key is "ofdmsg_" plus the room ID, with an empty string as the default;
        // ChatDialogClickListener later sends this value.
        activity.officialFriendDefaultMsg = activity.pref.getPref().getString("ofdmsg_" + activity.chatRoomID, "");
        HashMap hashMap = new HashMap();
        // The request carries the room ID as nxpFriendPlayID.
        hashMap.put("nxpFriendPlayID", activity.chatRoomID);
        // The loading dialog is shown only when no default message is stored yet
        if (n.isNull(activity.officialFriendDefaultMsg)) {
            activity.showLoadingDialog();
            // Both branches send the same request with CRYPTTYPE.UDID; they differ only in the
            // loading dialog.
            new NXRetrofitAPI(this.chatActivity, NXPGetInitDataForNXPFriendChatInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/getInitDataForNXPFriendChat.nx", hashMap, activity.initDataForNXPFriendChatlistener);
        } else {
            new NXRetrofitAPI(this.chatActivity, NXPGetInitDataForNXPFriendChatInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/getInitDataForNXPFriendChat.nx", hashMap, activity.initDataForNXPFriendChatlistener);
        }
        // Called right after the request is issued, not after its reply, so it sees only the
        // fields set above.
        activity.setInitData();
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        NXPOfficialFriendInfo info = (NXPOfficialFriendInfo) result;
        NXPChatActivity activity = this.chatActivity;
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
    }
}
