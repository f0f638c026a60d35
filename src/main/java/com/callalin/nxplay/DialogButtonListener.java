package com.callalin.nxplay;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog. One class serves several notices by id (4: no
 * tellink service, 5: Nexon star unusable, 9/10: keyword event ended / not a target, 12-14: the
 * chat screen's "no" buttons); each of them dismisses the dialog it was made for.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Dialog dialog;
    public final int $r8$classId;

    public DialogButtonListener(Dialog dialog, int classId) {
        this.dialog = dialog;
        this.$r8$classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (this.$r8$classId) {
            case 4:
            case 5:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            default:
                this.dialog.dismiss();
        }
    }
}
