package com.fsn.cauly.Y;

import android.content.Context;

import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
import com.callalin.nxplay.util.NXPChattingUtil;

/**
 * Merged short-name helper (release build) of the chat and note rooms: the readable
 * com.callalin.nxplay.util.NXPChattingUtil.
 */
public final class y0 {

    private y0() {
    }

    public static String createNoteRoom(Context context, NXPAPINexonComNoteGroup data) {
        return NXPChattingUtil.createNoteRoom(context, data);
    }

    public static String getTextByMessageType(Context context, int type, String message) {
        return NXPChattingUtil.getTextByMessageType(context, type, message);
    }
}
