package com.callalin.nxplay;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.join.ButtonClickListener;
import com.callalin.nxplay.join.NXAccountActivity;

/**
 * Confirm of the account screen's logout alert (id 14): the dialog closes, the loading dialog
 * covers the whole sign-out and the account screen logs out as a user click.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final int $r8$classId;
    public final Object this$0;
    public final Object val$alert;

    public LogoutConfirmListener(Object owner, Object alert, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.val$alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.$r8$classId) {
            case 14:
            default: {
                ((NXPAlertDialog) this.val$alert).dismiss();
                NXAccountActivity accountActivity = ((ButtonClickListener) this.this$0).activity;
                accountActivity.showLoadingDialog();
                accountActivity.NXPLogOut(0L, null, true, false);
                return;
            }
        }
    }
}
