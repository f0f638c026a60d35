package com.callalin.platform.auth.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A sign-in sent again after the Turnstile check the server asked for: the provider's credential
 * with the check's token and its action, when one is named.
 */
public class NXPTurnstileProviderAuthenticationInfo extends NXPProviderAuthenticationInfo implements NXPTurnstileVerificationInfo {
    @Nullable
    private final String turnstileToken;
    @Nullable
    private final String turnstileAction;

    public NXPTurnstileProviderAuthenticationInfo(@NonNull NXPProviderAuthenticationInfo info,
                                                  @Nullable String turnstileToken, @Nullable String turnstileAction) {
        super(info.getLoginType(), info.getId(), info.getPasswordChars(), info.getEmail(), info.getFbBizToken());
        setEncryptedMemberSN(info.getEncryptedMemberSN());
        setTicket(info.getTicket());
        setName(info.getName());
        this.turnstileToken = turnstileToken;
        this.turnstileAction = turnstileAction;
    }

    @Nullable
    public String getTurnstileToken() {
        return turnstileToken;
    }

    /** The check's token as the security info and Nexon SN requests send it: empty when none. */
    @NonNull
    @Override
    public String getCfToken() {
        return turnstileToken == null ? "" : turnstileToken;
    }

    @Nullable
    public String getTurnstileAction() {
        return turnstileAction;
    }
}
