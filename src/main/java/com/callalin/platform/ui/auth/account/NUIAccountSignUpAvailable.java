package com.callalin.platform.ui.auth.account;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** An account that can be created on the account provider's sign-up screen. */
public interface NUIAccountSignUpAvailable {
    void signUp(@NonNull Activity activity, @Nullable NUICloseCallback callback);
}
