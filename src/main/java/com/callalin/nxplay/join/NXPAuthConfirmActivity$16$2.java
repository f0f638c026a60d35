package com.callalin.nxplay.join;

/**
 * The owner that NXPActivity$4's case 17 (the registration's 1296/1297 alert) acts for: outer is
 * the code check's owner, whose screen goes back to the terms screen. The screen's alert now
 * confirms through AlertConfirmListener 17.
 */
public final class NXPAuthConfirmActivity$16$2 {
    public final NXPAuthConfirmActivity$16 outer;

    public NXPAuthConfirmActivity$16$2(NXPAuthConfirmActivity$16 outer) {
        this.outer = outer;
    }
}
