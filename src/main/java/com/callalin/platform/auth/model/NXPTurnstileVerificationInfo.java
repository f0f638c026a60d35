package com.callalin.platform.auth.model;

import androidx.annotation.NonNull;

/** Sign-in data that passed a Turnstile check: the token the check gave. */
public interface NXPTurnstileVerificationInfo {
    @NonNull
    String getCfToken();
}
