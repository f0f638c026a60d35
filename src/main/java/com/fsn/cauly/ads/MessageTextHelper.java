package com.fsn.cauly.ads;

import android.content.Context;

import com.callalin.nxplay.util.NXPChattingUtil;

/**
 * Short-name helper (release build) of the chat list's last-message text: the readable
 * com.callalin.nxplay.util.NXPChattingUtil, as com.fsn.cauly.Y.y0 is.
 */
public final class MessageTextHelper {

    private MessageTextHelper() {
    }

    public static String getTextByMessageType(Context context, int type, String message) {
        return NXPChattingUtil.getTextByMessageType(context, type, message);
    }
}
