/*
 * Restarts a one-shot barcode decode when a dialog is canceled, reaching the scanner view and its
 * decode callback through the activity held by the wrapped QrDecodeCallback, so scanning resumes
 * once the dialog closes.
 */
package com.callalin.nxplay.main;

import android.content.DialogInterface;

import com.callalin.nxplay.ar.QrDecodeCallback;

public final class DecodeCancelListener implements DialogInterface.OnCancelListener {
    public final int classId;
    public final QrDecodeCallback callback;

    public DecodeCancelListener(QrDecodeCallback qrDecodeCallback, int i) {
        this.classId = i;
        this.callback = qrDecodeCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.classId) {
            case 0: {
                // Every classId takes this same path; the cast throws ClassCastException unless
                // callback.activity is an NXPQRCodeScannerActivity.
                NXPQRCodeScannerActivity activity = (NXPQRCodeScannerActivity) this.callback.activity;
                activity.barcodeView.decodeSingle(activity.callback);
                return;
            }
            default: {
                NXPQRCodeScannerActivity activity = (NXPQRCodeScannerActivity) this.callback.activity;
                activity.barcodeView.decodeSingle(activity.callback);
                return;
            }
        }
    }
}
