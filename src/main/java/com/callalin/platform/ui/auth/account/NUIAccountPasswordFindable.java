package com.callalin.platform.ui.auth.account;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** An account whose password can be reset on the account provider's screen. */
public interface NUIAccountPasswordFindable {
    void resetPassword(@NonNull Activity activity, @Nullable NUICloseCallback callback);
}
