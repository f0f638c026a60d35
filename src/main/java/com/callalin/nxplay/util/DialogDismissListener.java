package com.callalin.nxplay.util;

import android.content.DialogInterface;

/**
 * A button that closes the dialog it belongs to: id 1 is the browser's "later" on the system
 * WebView update notice.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int $r8$classId;

    public DialogDismissListener(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.$r8$classId) {
            case 1:
            default:
                dialog.dismiss();
        }
    }
}
