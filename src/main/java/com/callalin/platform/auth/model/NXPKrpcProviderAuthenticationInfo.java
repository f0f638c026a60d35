package com.callalin.platform.auth.model;

import androidx.annotation.Nullable;

/**
 * A Korean PC (Nexon Play OTP) sign-in after its OTP step: the provider's credential with the
 * login type the step ran for, the auth request token it issued and the member number, when the
 * step named one.
 */
public class NXPKrpcProviderAuthenticationInfo extends NXPProviderAuthenticationInfo {
    @Nullable
    private final Integer providerType;
    @Nullable
    private final String authRequestToken;
    @Nullable
    private final Long memberSN;

    /**
     * A cached-session step has no credential (info null): the sign-in then names only the login
     * type the step ran for.
     */
    public NXPKrpcProviderAuthenticationInfo(@Nullable Integer providerType, @Nullable NXPProviderAuthenticationInfo info,
                                             @Nullable String authRequestToken, @Nullable Long memberSN) {
        super(info == null ? (providerType == null ? 0 : providerType) : info.getLoginType(), info == null ? null : info.getId(),
                info == null ? null : info.getPasswordChars(), info == null ? null : info.getEmail(),
                info == null ? null : info.getFbBizToken());
        if (info != null) {
            setEncryptedMemberSN(info.getEncryptedMemberSN());
        }
        this.providerType = providerType;
        this.authRequestToken = authRequestToken;
        this.memberSN = memberSN;
    }

    @Nullable
    public Integer getProviderType() {
        return providerType;
    }

    @Nullable
    public String getAuthRequestToken() {
        return authRequestToken;
    }

    @Nullable
    public Long getMemberSN() {
        return memberSN;
    }
}
