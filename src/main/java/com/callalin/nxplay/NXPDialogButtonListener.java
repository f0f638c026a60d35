package com.callalin.nxplay;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A dialog's cancel button: id 3 is the AR event screen's "leave the event?" alert, whose cancel
 * only closes the alert and leaves the screen as it was.
 */
public final class NXPDialogButtonListener implements DialogInterface.OnClickListener {

    public final Dialog dialog;
    public final int $r8$classId;

    public NXPDialogButtonListener(Dialog dialog, int classId) {
        this.dialog = dialog;
        this.$r8$classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (this.$r8$classId) {
            case 3:
            default:
                this.dialog.dismiss();
        }
    }
}
