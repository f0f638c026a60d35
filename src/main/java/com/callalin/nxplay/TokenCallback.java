package com.callalin.nxplay;

import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Answer of the new push token's upload (/svc/editProfileInfo.nx, from
 * NXPFirebaseMessagingService.onNewToken). The token is stored on the device whatever the answer,
 * and the next token or start sends it again, so neither answer has anything left to do.
 */
public final class TokenCallback implements NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {

    @Override
    public void onComplete(NXPAPIVoid result) {
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAPIVoid result, Exception exception) {
    }
}
