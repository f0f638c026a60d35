package com.callalin.platform.ui.auth.account;

/** Hears that an account screen (ID lookup, password reset, sign-up) was closed. */
public interface NUICloseCallback {
    void onClose();
}
