package com.callalin.platform.auth.model;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyLoginType;

/**
 * A credential that one provider obtained for an account of another kind: the Nexon Play app
 * signs the user in and hands over its own token (login type Nexon Play) together with the
 * login type of the account it signed in with.
 */
public class NXPProxyProviderAuthenticationInfo extends NXPProviderAuthenticationInfo {
    @NonNull
    private final NXToyLoginType proxiedLoginType;

    public NXPProxyProviderAuthenticationInfo(@NonNull NXPProviderAuthenticationInfo info,
                                              @NonNull NXToyLoginType proxiedLoginType) {
        super(info.getLoginType(), info.getId(), info.getPasswordChars(), info.getEmail(), info.getFbBizToken());
        setEncryptedMemberSN(info.getEncryptedMemberSN());
        this.proxiedLoginType = proxiedLoginType;
    }

    /** The login type of the account the other provider signed in with. */
    @NonNull
    public NXToyLoginType getProxiedLoginType() {
        return proxiedLoginType;
    }
}
