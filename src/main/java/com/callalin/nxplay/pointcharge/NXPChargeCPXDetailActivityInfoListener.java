/*
 * Handles the response to the company code 1 detail request. On a normal result it stores the ad
 * detail on the activity and calls afterInit to draw it. Return value 39000 instead shows a
 * not-found alert, and errors go to the activity's error alert. Each callback dismisses the
 * loading dialog first.
 */
package com.callalin.nxplay.pointcharge;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPCPXDetailInfoResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtilConfirmListener;

public final class NXPChargeCPXDetailActivityInfoListener implements NXRetrofitAPI.NXAPIListener<NXPCPXDetailInfoResult> {
    public final NXPChargeCPXDetailActivity activity;

    public NXPChargeCPXDetailActivityInfoListener(final NXPChargeCPXDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onComplete(final NXPCPXDetailInfoResult result) {
        this.activity.dismissLoadingDialog();
        // A null result leaves the screen as laid out, with no alert and the buttons not wired.
        if (result == null) {
            return;
        }
        if (result.getReturnValue() == 39000) {
            try {
                final NXPAlertDialog dialog = new NXPAlertDialog(this.activity);
                dialog.setMessage(R.string.landing_cpx_product_not_found);
                // Not cancelable, so the alert closes only through its confirm listener, which
                // gets this listener and code 10.
                dialog.setCancelable(false);
                dialog.setConfirmButton(new NXPUtilConfirmListener(this, dialog, 10));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Assigned before afterInit because afterInit reads the detail from the activity
            // field.
            this.activity.mADInfo = result.getAdInfo();
            NXPChargeCPXDetailActivity.afterInit(this.activity);
        }
    }

    @Override
    public final void onError(final int errorCode, final String errorMessage, final NXPCPXDetailInfoResult result, final Exception exception) {
        this.activity.dismissLoadingDialog();
        // The last argument is true here, as in the point-station listener, while join errors pass
        // false.
        this.activity.showErrorAlertMessage(errorCode, errorMessage, null, true);
    }
}
