package com.callalin.platform.ui.auth.account;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * An account of the service's authentication environment (KRPC, Arena, MintRocket) as
 * NUIAuth.deleteAccount uses it: the signed-in account's deletion, whose outcome the callback hears.
 */
public interface NUIAccount {
    void delete(@NonNull Activity activity, @NonNull NUIAccountDeletionCallback callback);
}
