package com.callalin.nxplay.pointzone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.NXArMapActivity$16;
import com.callalin.nxplay.custom.NXPDrawOverlaySettingAlertDialog;

/**
 * The two buttons of the point charge tab's "allow drawing over apps" dialog, shown when play
 * lock is turned on without that permission: 0 opens the system setting for this app (the
 * fragment's onActivityResult, request 100, goes on from there), 1 declines, which leaves play
 * lock off.
 */
public final class NXPPointChargeFragment$1$1 implements DialogInterface.OnClickListener {
    public final int $r8$classId;
    public final NXArMapActivity$16 this$1;
    public final NXPDrawOverlaySettingAlertDialog dialog;

    public NXPPointChargeFragment$1$1(NXArMapActivity$16 outer, NXPDrawOverlaySettingAlertDialog dialog, int classId) {
        this.$r8$classId = classId;
        this.this$1 = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NXPPointChargeFragment fragment = (NXPPointChargeFragment) this.this$1.this$0;
        switch (this.$r8$classId) {
            case 0: {
                Uri uri = Uri.fromParts("package", fragment.mActivity.getPackageName(), null);
                fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), 100);
                this.dialog.dismiss();
                return;
            }
            default: {
                this.dialog.dismiss();
                fragment.mNXPPrefCtl.setPlayLockOn(false);
                Toast.makeText(fragment.mActivity, R.string.draw_overlay_not_set_toast_msg, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
