package com.callalin.nxplay;

import android.content.DialogInterface;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * One listener class serves the one-button "close" answers of many NXPAlertDialogs (no, cancel,
 * confirm of a notice): $r8$classId names the dialog it was made for, val$alert is the dialog,
 * and each case closes it.
 */
public class NXPActivity$2 implements DialogInterface.OnClickListener {

    public final int $r8$classId;
    public final Object val$alert;

    public NXPActivity$2(Object alert, int classId) {
        this.$r8$classId = classId;
        this.val$alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.$r8$classId) {
            case 7:   // chat: the play talk has ended
            case 8:   // chat: landing page not found, no
            case 11:  // chat: add official friend, no
            case 15:  // chat: add official friend, no (menu)
            case 17:  // note: leave the room, no
            case 18:  // note: no Nexon ID to send with, confirm
            case 21:  // chat list: leave the room, no
            case 22:  // coupon: delete, cancel
            case 26:  // account: logout, cancel
            case 27:  // account: toy login failed, confirm
            case 28:  // account: login failed, confirm
            case 29:  // account: too many accounts, confirm
            default:
                ((NXPAlertDialog) this.val$alert).dismiss();
                return;
        }
    }
}
