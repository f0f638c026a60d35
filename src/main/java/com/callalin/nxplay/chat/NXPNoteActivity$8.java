package com.callalin.nxplay.chat;

import com.callalin.nxplay.entity.NXPNoteSendEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtil;

/**
 * Result of sending note dataID ("/svc/sendNexonComNote.nx"): the server's return value becomes the
 * note's state (0 sent, stamped with the current time); a failed request marks the note failed (1),
 * so it offers a resend.
 */
public final class NXPNoteActivity$8 implements NXRetrofitAPI.NXAPIListener<NXPNoteSendEntity> {
    public final NXPNoteActivity activity;
    public final int dataID;

    public NXPNoteActivity$8(NXPNoteActivity activity, int dataID) {
        this.activity = activity;
        this.dataID = dataID;
    }

    @Override
    public void onComplete(NXPNoteSendEntity result) {
        activity.updateNoteData(result.returnValue, dataID, NXPUtil.getCurrentGMZZeroTimeToFormatString());
        refresh();
    }

    @Override
    public void onError(int errorCode, String errorText, NXPNoteSendEntity resultInstance, Exception exception) {
        activity.updateNoteData(1, dataID, null);
        refresh();
    }

    private void refresh() {
        if (activity.noteAdapter != null) {
            activity.noteAdapter.notifyDataSetChanged();
        }
    }
}
