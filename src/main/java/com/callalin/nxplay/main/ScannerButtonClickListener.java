package com.callalin.nxplay.main;

import android.view.View;

/**
 * Buttons of the QR scanner, by classId: 0 puts the scanner's shortcut on the home screen, 1 closes
 * the scanner.
 */
public final class ScannerButtonClickListener implements View.OnClickListener {
    public final NXPQRCodeScannerActivity activity;
    public final int classId;

    public ScannerButtonClickListener(NXPQRCodeScannerActivity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void onClick(View view) {
        if (classId == 0) {
            NXPQRCodeScannerActivity.createShortCut(activity);
        } else {
            activity.finish();
        }
    }
}
