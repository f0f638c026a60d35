package com.callalin.nxplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.callalin.nxplay.inventory.NXPCouponInfoActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeWebViewActivity;

/**
 * Cancel (back key) of dialogs that wait on an answer: $r8$classId 3, the coupon use question,
 * gives the use button back; 4, the official friend page's camera/album menu, tells the page's
 * file chooser that nothing was picked so it can ask again. this$0 is what showed the dialog;
 * for 4 it is the page's chrome client, so the screen is the dialog's owner activity.
 */
public final class NXPInAppBrowserActivity$2$6 implements DialogInterface.OnCancelListener {

    public final int $r8$classId;
    public final Object this$0;

    public NXPInAppBrowserActivity$2$6(Object owner, int classId) {
        this.$r8$classId = classId;
        this.this$0 = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.$r8$classId) {
            case 3:
                ((NXPCouponInfoActivity) this.this$0).mBtnProductUse.setEnabled(true);
                return;
            case 4:
            default: {
                Activity owner = ((Dialog) dialogInterface).getOwnerActivity();
                if (!(owner instanceof NXPOfficialFriendHomeWebViewActivity)) {
                    return;
                }
                NXPOfficialFriendHomeWebViewActivity activity = (NXPOfficialFriendHomeWebViewActivity) owner;
                if (activity.mFilePathCallback != null) {
                    activity.mFilePathCallback.onReceiveValue(null);
                    activity.mFilePathCallback = null;
                }
                if (activity.mUploadMessage != null) {
                    activity.mUploadMessage.onReceiveValue(null);
                    activity.mUploadMessage = null;
                }
                return;
            }
        }
    }
}
