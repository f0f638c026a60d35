package com.fsn.cauly.ads;

import android.content.Context;

import com.callalin.nxplay.util.NXPChattingUtil;

/**
 * Merged helper (release build): the note room that a note push opens, as
 * com.callalin.nxplay.util.NXPChattingUtil creates it from the room id.
 */
public final class NoteRoomHelper {

    private NoteRoomHelper() {
    }

    public static void createNoteRoom(Context context, String noteRoomID, String gameName, String targetCharacterNickname,
            String characterNickname) {
        NXPChattingUtil.createNoteRoom(context, noteRoomID, gameName, targetCharacterNickname, characterNickname);
    }
}
