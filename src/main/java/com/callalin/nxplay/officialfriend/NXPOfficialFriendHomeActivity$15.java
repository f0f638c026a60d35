package com.callalin.nxplay.officialfriend;

import android.content.DialogInterface;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPAPIAddFriendInfo;
import com.callalin.nxplay.entity.NXPAddFriendsResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXPAPIDuplicate;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;

/**
 * "Add" of an official friend's home for a user who isn't its friend: the friend is added on the
 * server, its cached config marks it added (bit 0) and not blocked (bit 1) with the add date, a
 * toast tells the date, and the ADD broadcast refreshes the home. A failure shows the server's
 * message.
 */
public final class NXPOfficialFriendHomeActivity$15 implements DialogInterface.OnClickListener, NXRetrofitAPI.NXAPIListener {
    public final NXPOfficialFriendHomeActivity activity;
    public final NXPAlertDialog dialog;
    public final String playID;

    public NXPOfficialFriendHomeActivity$15(NXPOfficialFriendHomeActivity activity, NXPAlertDialog dialog, String playID) {
        this.activity = activity;
        this.dialog = dialog;
        this.playID = playID;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        activity.showLoadingDialog();
        ArrayList<String> playIDs = new ArrayList<>();
        playIDs.add(playID);
        NXPAPIDuplicate.addFriendByPlayID(activity, playIDs, this);
    }

    @Override
    public final void onComplete(NXPAPIResult result) {
        activity.dismissLoadingDialog();
        try {
            NXPAddFriendsResult addFriendsResult = (NXPAddFriendsResult) result;
            long addDate = ((NXPAPIAddFriendInfo) addFriendsResult.getAddFriendsResult().get(0)).addDate;
            NXPOfficialFriendInfo info = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(activity, playID);
            if (info != null) {
                int config = NXPOfficialFriendUtil.setConfigBitPosition(NXPOfficialFriendUtil.setConfigBitPosition(info.getConfig(), 1, false), 0, true);
                NXPOfficialFriendUtil.updateOfficialFriendConfig(activity, playID, config, addDate);
            }
            Toast.makeText(activity, String.format(activity.getString(R.string.official_friend_add_complete),
                    NXPUtil.getDateTimeToFormatGMTZero(addDate, "yyyy.MM.dd"), activity.mNickName), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.sendFriendStatusAction(playID, "com.callalin.nxplay.official.friend.ADD");
    }

    @Override
    public final void onError(int errorCode, String errorText, NXPAPIResult result, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
