package com.callalin.nxplay.chat;

import com.callalin.nxplay.entity.NXPNoteUserBlockEntity;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * Result of the note room's unblock request: on success the counterpart counts as unblocked ("0") and
 * the block bar follows; a failure shows the server's message.
 */
public final class NXPNoteActivity$12 implements NXRetrofitAPI.NXAPIListener<NXPNoteUserBlockEntity> {
    public final NXPNoteActivity activity;

    public NXPNoteActivity$12(NXPNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(NXPNoteUserBlockEntity result) {
        activity.dismissLoadingDialog();
        activity.isBlock = "0";
        if (activity.blockLayout != null) {
            activity.blockLayout.setVisibility("1".equals(activity.isBlock) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @Override
    public void onError(int errorCode, String errorText, NXPNoteUserBlockEntity resultInstance, Exception exception) {
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorText, null, false);
    }
}
