/*
 * Registers a push token for the current SendBird user by passing the token and the status handler
 * straight to the SDK.
 */
package com.callalin.nxplay.sbutil;

import android.content.Context;

import com.sendbird.android.SendBird;

public abstract class NXPSBPushUtils {
    public static void registerPushTokenForCurrentUser(Context context, String token, SendBird.RegisterPushTokenWithStatusHandler handler) {
        SendBird.registerPushTokenForCurrentUser(token, handler);
    }
}
