/*
 * Receives the friend-info reply for the chat partner and copies the first friendsInfo entry's
 * nickname, image URL, status message and userType onto the activity before calling setInitData. A
 * partner whose name n.isNull accepts is shown under the withdrawal label and flagged
 * isWithdrawal; otherwise the fixed room ID is flagged isAdmin "Y". On error it only closes the
 * loading dialog and shows an alert.
 */
package com.callalin.nxplay.chat;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPFriendListInfo;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

public final class FriendListInfoListener implements NXRetrofitAPI.NXAPIListener {
    public final NXPChatActivity chatActivity;

    public FriendListInfoListener(NXPChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onComplete(NXPAPIResult result) {
        NXPFriendListInfo info = (NXPFriendListInfo) result;
        NXPChatActivity activity = this.chatActivity;
        activity.dismissLoadingDialog();
        // Only index 0 is read; an empty friendsInfo list throws IndexOutOfBoundsException out of
        // this callback.
        activity.targetName = info.friendsInfo.get(0).nickname;
        activity.thumbnailUrl = info.friendsInfo.get(0).profileImageURL;
        activity.statusMessage = info.friendsInfo.get(0).statusMessage;
        activity.userType = info.friendsInfo.get(0).userType;
        // The withdrawal check comes first, so the fixed room ID is marked admin only when it has
        // a name.
        if (n.isNull(activity.targetName)) {
            activity.targetName = activity.getString(R.string.chat_withdrawal_name);
            activity.isWithdrawal = true;
        } else if (activity.chatRoomID.equals("6b94b4e1f9b1f291edca19a81977cbc9")) {
            activity.isAdmin = "Y";
        }
        // thumbnailUrl becomes the "_s" thumbnail form of the image URL, or an empty string
        // otherwise, while profileThumbnailUrl below keeps the original URL.
        if (n.isNotNull(activity.thumbnailUrl)) {
            activity.thumbnailUrl = NXPUtil.getThumUrl(activity.thumbnailUrl, "_s");
        } else {
            activity.thumbnailUrl = "";
        }
        activity.profileThumbnailUrl = info.friendsInfo.get(0).profileImageURL;
        // setInitData runs last so it sees every field set above.
        activity.setInitData();
    }

    @Override // com.callalin.nxplay.network.NXRetrofitAPI.NXAPIListener
    public final void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
        NXPFriendListInfo info = (NXPFriendListInfo) result;
        NXPChatActivity activity = this.chatActivity;
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, false);
    }
}
