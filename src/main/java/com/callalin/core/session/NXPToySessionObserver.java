package com.callalin.core.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Told by NXToySessionManager when the signed-in user changes (null after sign-out) and when the
 * same user's session is updated.
 */
public abstract class NXPToySessionObserver {
    public void onChange(@Nullable NXToySession session) {
    }

    public void onUpdate(@NonNull NXToySession session) {
    }
}
