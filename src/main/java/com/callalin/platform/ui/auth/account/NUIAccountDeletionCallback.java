package com.callalin.platform.ui.auth.account;

import androidx.annotation.Nullable;

import com.callalin.platform.auth.model.NXPAuthError;

/** Hears an account deletion's outcome: null when the account was deleted, else the error. */
public interface NUIAccountDeletionCallback {
    void onResult(@Nullable NXPAuthError error);
}
