package com.callalin.nxplay.ar;

import android.content.DialogInterface;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.chat.NoteInfo;
import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * Buttons of the note room's resend question for note id, by classId: 2 sends the note again,
 * 1 deletes it.
 */
public final class NXArMapActivity$14 implements DialogInterface.OnClickListener {
    public final NXPNoteActivity this$0;
    public final int id;
    public final NXPAlertDialog dialog;
    public final int classId;

    public NXArMapActivity$14(NXPNoteActivity activity, int id, NXPAlertDialog dialog, int classId) {
        this.this$0 = activity;
        this.id = id;
        this.dialog = dialog;
        this.classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        NXPNoteActivity activity = this$0;
        NoteInfo info = activity.noteAdapter == null ? null : activity.noteAdapter.getItemByID(id);
        if (classId == 2) {
            if (info != null) {
                activity.sendMessage(1, info.message, Integer.valueOf(id));
            }
            return;
        }
        activity.getContentResolver().delete(NXPSettings.NoteData.CONTENT_URI, "_id = ?", new String[]{String.valueOf(id)});
        if (info != null) {
            activity.noteInfoList.remove(info);
            activity.noteAdapter.notifyDataSetChanged();
        }
    }
}
