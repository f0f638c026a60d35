/*
 * Handles the response to the point-station detail request sent after the advertising ID lookup,
 * reaching the activity through the ad ID listener. It mirrors the company code 1 listener: the
 * loading dialog is dismissed first, and return value 39000 shows a not-cancelable not-found
 * alert. Any other result is stored in mADInfo and drawn by afterInit, and errors go to the
 * activity's error alert.
 */
package com.callalin.nxplay.pointcharge;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPCPXDetailInfoResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPUtilConfirmListener;

public final class NXPChargeCPXDetailActivityPointStationInfoListener implements NXRetrofitAPI.NXAPIListener<NXPCPXDetailInfoResult> {
    public final NXPChargeCPXDetailActivityAdIDListener adIDListener;

    public NXPChargeCPXDetailActivityPointStationInfoListener(final NXPChargeCPXDetailActivityAdIDListener adIDListener) {
        super();
        this.adIDListener = adIDListener;
    }

    @Override
    public final void onComplete(final NXPCPXDetailInfoResult result) {
        this.adIDListener.activity.dismissLoadingDialog();
        // A null result ends here without an alert; the screen keeps its layout and the buttons
        // stay unwired.
        if (result == null) {
            return;
        }
        if (result.getReturnValue() == 39000) {
            try {
                final NXPAlertDialog dialog = new NXPAlertDialog(this.adIDListener.activity);
                dialog.setMessage(R.string.landing_cpx_product_not_found);
                dialog.setCancelable(false);
                // Confirm code 11 sets this path apart from the direct request, which uses 10.
                dialog.setConfirmButton(new NXPUtilConfirmListener(this, dialog, 11));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Stored before afterInit, which reads it from the activity.
            this.adIDListener.activity.mADInfo = result.getAdInfo();
            NXPChargeCPXDetailActivity.afterInit(this.adIDListener.activity);
        }
    }

    @Override
    public final void onError(final int errorCode, final String errorMessage, final NXPCPXDetailInfoResult result, final Exception exception) {
        this.adIDListener.activity.dismissLoadingDialog();
        // Passes true as the last argument, matching the direct-request listener.
        this.adIDListener.activity.showErrorAlertMessage(errorCode, errorMessage, null, true);
    }
}
