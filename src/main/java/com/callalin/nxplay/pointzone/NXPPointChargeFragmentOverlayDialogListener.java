/*
 * Handles the two buttons of the draw-over-other-apps dialog for NXPPointChargeFragment, reaching
 * the fragment through the callback's fragment field.
 */
package com.callalin.nxplay.pointzone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.NXPDrawOverlaySettingAlertDialog;

public final class NXPPointChargeFragmentOverlayDialogListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final NXPDrawOverlaySettingAlertDialog alert;
    public final QrDecodeCallback callback;

    public NXPPointChargeFragmentOverlayDialogListener(QrDecodeCallback callback, NXPDrawOverlaySettingAlertDialog alert, int classId) {
        this.classId = classId;
        this.callback = callback;
        this.alert = alert;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.classId) {
            // Class 0 opens this package's overlay permission screen with request code 100, which
            // the fragment's onActivityResult checks before starting the play lock check.
            case 0:
                // 다른 앱 위에 표시 권한 설정 화면으로 이동
                QrDecodeCallback qrDecodeCallback = this.callback;
                Uri fromParts = Uri.fromParts("package", ((NXPPointChargeFragment) qrDecodeCallback.fragment).mActivity.getPackageName(), null);
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", fromParts);
                ((NXPPointChargeFragment) qrDecodeCallback.fragment).startActivityForResult(intent, 100);
                this.alert.dismiss();
                return;
            // Every other class id turns play lock off and shows the same toast that
            // onActivityResult uses when the permission is missing.
            default:
                QrDecodeCallback qrDecodeCallback2 = this.callback;
                ((NXPPointChargeFragment) qrDecodeCallback2.fragment).mNXPPrefCtl.setPlayLockOn(false);
                Toast.makeText(((NXPPointChargeFragment) qrDecodeCallback2.fragment).mActivity, R.string.draw_overlay_not_set_toast_msg, Toast.LENGTH_SHORT).show();
                this.alert.dismiss();
                return;
        }
    }
}
