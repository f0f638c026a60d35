package com.callalin.nxplay.officialfriend;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;

/**
 * "Add" of an official friend's home for a friend the user blocked: the friend is unblocked on the
 * server, its cached config drops the block bit (1), and the UNBLOCK broadcast refreshes the home.
 * A failure shows the server's message.
 */
public final class NXPOfficialFriendHomeActivity$18 implements DialogInterface.OnClickListener, NXRetrofitAPI.NXAPIListener {
    public final NXPOfficialFriendHomeActivity activity;
    public final NXPAlertDialog dialog;
    public final String playID;

    public NXPOfficialFriendHomeActivity$18(NXPOfficialFriendHomeActivity activity, NXPAlertDialog dialog, String playID) {
        this.activity = activity;
        this.dialog = dialog;
        this.playID = playID;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        activity.showLoadingDialog();
        NXPAPIDuplicate.unblockFriend(activity, playID, this);
    }

    @Override
    public final void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        try {
            NXPOfficialFriendInfo info = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(activity, playID);
            if (info != null) {
                int config = NXPOfficialFriendUtil.setConfigBitPosition(info.getConfig(), 1, false);
                NXPOfficialFriendUtil.updateOfficialFriendConfig(activity, playID, config, 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.sendFriendStatusAction(playID, "com.callalin.nxplay.official.friend.UNBLOCK");
    }

    @Override
    public final void onError(int errorCode, String errorText, NXPAPIResult result, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
