package com.callalin.nxplay.join;

import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of sending the Firebase push token (/svc/editProfileInfo.nx "pushKey") from the account
 * screen: once the server took it, the token is the stored push key. A failure keeps the stored
 * key as it was.
 */
public final class PushKeyCallback implements NXRetrofitAPI.NXAPIListener {
    public final NXAccountActivity activity;
    public final String pushKey;

    public PushKeyCallback(NXAccountActivity activity, String pushKey) {
        this.activity = activity;
        this.pushKey = pushKey;
    }

    @Override
    public void onComplete(NXPAPIResult result) {
        activity.pref.setFirebasePushToken(pushKey);
    }

    @Override
    public void onError(int errorCode, String errorMessage, NXPAPIResult result, Exception exception) {
    }
}
