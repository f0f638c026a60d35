package com.callalin.nxplay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.join.NXPTermsActivity;

/**
 * Confirm of the phone authentication's error alerts (16: secret code check, 17: registration,
 * server codes 1296/1297): the dialog closes and the user goes back to the terms screen with the
 * phone number cleared. this$0 is the request callback that showed the dialog; the screen is the
 * dialog's owner activity.
 */
public final class AlertConfirmListener implements DialogInterface.OnClickListener {

    public final int $r8$classId;
    public final Object this$0;
    public final Object val$alert;

    public AlertConfirmListener(Object owner, Object alert, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.val$alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NXPAlertDialog dialog = (NXPAlertDialog) this.val$alert;
        switch (this.$r8$classId) {
            case 16:
            case 17:
            default: {
                dialog.dismiss();
                Activity activity = dialog.getOwnerActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, NXPTermsActivity.class);
                intent.putExtra("clearPhoneNumber", true);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
        }
    }
}
