package com.callalin.nxplay.chat;

import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of telling the server that an official account's messages were read
 * ("/nxpfriend/messagecount.nx"). The rows are already marked read locally, so neither outcome
 * changes the screen.
 */
public final class MessageCountCallback implements NXRetrofitAPI.NXAPIListener<NXPAPIVoid> {
    @Override
    public void onComplete(NXPAPIVoid result) {
    }

    @Override
    public void onError(int errorCode, String errorText, NXPAPIVoid resultInstance, Exception exception) {
        exception.printStackTrace();
    }
}
