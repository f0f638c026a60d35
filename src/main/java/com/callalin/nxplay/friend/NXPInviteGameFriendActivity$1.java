package com.callalin.nxplay.friend;

import com.callalin.nxplay.entity.NXPServiceInfoEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Answer of /svc/getServiceInfo.nx, asked when the invite screen was opened without a game
 * friend list: the game's info is kept and the list of the invite type is shown (0 SMS contacts,
 * 1 email contacts, 2 game friends). A failure shows the error, whose confirm closes the screen.
 */
public final class NXPInviteGameFriendActivity$1 implements NXRetrofitAPI.NXAPIListener {
    public final NXPInviteGameFriendActivity activity;

    public NXPInviteGameFriendActivity$1(NXPInviteGameFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(NXPAPIResult apiResult) {
        NXPInviteGameFriendActivity activity = this.activity;
        activity.dismissLoadingDialog();
        activity.serviceInfo = ((NXPServiceInfoEntity) apiResult).serviceInfo;
        switch (activity.nActivityType) {
            case 0:
                activity.initAllSMSData(null);
                break;
            case 1:
                activity.initEmailData(null);
                break;
            case 2:
                activity.makeFriendList();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage, NXPAPIResult apiResult, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMessage, null, true);
    }
}
