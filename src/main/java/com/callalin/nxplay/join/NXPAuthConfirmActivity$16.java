package com.callalin.nxplay.join;

/**
 * The owner that NXPActivity$4's case 16 (the code check's 1296/1297 alert) acts for: activity is
 * the phone confirm screen that goes back to the terms screen. The screen's alert now confirms
 * through AlertConfirmListener 16.
 */
public final class NXPAuthConfirmActivity$16 {
    public final NXPAuthConfirmActivity activity;

    public NXPAuthConfirmActivity$16(NXPAuthConfirmActivity activity) {
        this.activity = activity;
    }
}
