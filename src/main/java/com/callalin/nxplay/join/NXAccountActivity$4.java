package com.callalin.nxplay.join;

/**
 * The owner that NXPActivity$4's case 14 (the account screen's logout confirm) acts for: activity
 * is the account screen that logs out. The account screen's logout alert now confirms through
 * LogoutConfirmListener, whose owner is the ButtonClickListener.
 */
public final class NXAccountActivity$4 {
    public final NXAccountActivity activity;

    public NXAccountActivity$4(NXAccountActivity activity) {
        this.activity = activity;
    }
}
