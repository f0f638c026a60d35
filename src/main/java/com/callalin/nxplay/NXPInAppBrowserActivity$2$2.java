package com.callalin.nxplay;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * The web pages' location prompt answers: $r8$classId 6 allows the page's origin to read the
 * location, 7 refuses it; the dialog closes either way. Neither answer is remembered.
 */
public final class NXPInAppBrowserActivity$2$2 implements DialogInterface.OnClickListener {

    public final int $r8$classId;
    public final GeolocationPermissions.Callback val$callback;
    public final String val$origin;
    public final Object val$alert;

    public NXPInAppBrowserActivity$2$2(GeolocationPermissions.Callback callback, String origin, Object alert, int classId) {
        this.$r8$classId = classId;
        this.val$callback = callback;
        this.val$origin = origin;
        this.val$alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.$r8$classId) {
            case 6:
                this.val$callback.invoke(this.val$origin, true, false);
                ((NXPAlertDialog) this.val$alert).dismiss();
                return;
            case 7:
            default:
                this.val$callback.invoke(this.val$origin, false, false);
                ((NXPAlertDialog) this.val$alert).dismiss();
                return;
        }
    }
}
