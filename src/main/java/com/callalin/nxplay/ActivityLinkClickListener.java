package com.callalin.nxplay;

import android.app.Activity;
import android.content.DialogInterface;

import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * A dialog button that opens a link of the server's answer in the app's browser and closes the
 * dialog. Id 4: the logout screen's "update my info" link (SessionTerminateListener, codes
 * 1506/1511).
 */
public final class ActivityLinkClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final String url;
    public final NXPAlertDialog dialog;
    public final int $r8$classId;

    public ActivityLinkClickListener(Activity activity, String url, NXPAlertDialog dialog, int classId) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
        this.$r8$classId = classId;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        switch (this.$r8$classId) {
            case 4:
            default:
                dialog.dismiss();
                new NXBrowserManager().goURL(activity, url);
        }
    }
}
