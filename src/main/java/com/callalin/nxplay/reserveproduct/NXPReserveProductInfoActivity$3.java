package com.callalin.nxplay.reserveproduct;

import com.callalin.nxplay.entity.NXPAPIAddFriendInfo;
import com.callalin.nxplay.entity.NXPAddFriendsResult;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPUtil;

/**
 * Result of adding the reservations' official account as a friend: its cached config becomes added
 * and not blocked, with the server's add date, and the friend screens are told. A failure only
 * closes the loading dialog.
 */
public final class NXPReserveProductInfoActivity$3 implements NXRetrofitAPI.NXAPIListener<NXPAddFriendsResult> {
    public final NXPReserveProductInfoActivity activity;
    public final NXPOfficialFriendInfo officialFriendInfo;

    public NXPReserveProductInfoActivity$3(NXPReserveProductInfoActivity activity, NXPOfficialFriendInfo officialFriendInfo) {
        this.activity = activity;
        this.officialFriendInfo = officialFriendInfo;
    }

    @Override
    public void onComplete(NXPAddFriendsResult result) {
        activity.dismissLoadingDialog();
        try {
            long addDate = 0L;
            if (result.getAddFriendsResult() != null && !result.getAddFriendsResult().isEmpty()) {
                addDate = ((NXPAPIAddFriendInfo) result.getAddFriendsResult().get(0)).addDate;
            }
            int config = NXPOfficialFriendUtil.setConfigBitPosition(
                    NXPOfficialFriendUtil.setConfigBitPosition(officialFriendInfo.getConfig(), 1, false), 0, true);
            NXPOfficialFriendUtil.updateOfficialFriendConfig(activity, officialFriendInfo.getPlayID(), config, addDate);
            NXPUtil.sendNXPBroadCast(activity, "com.callalin.nxplay.official.friend.ADD");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAddFriendsResult resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
    }
}
