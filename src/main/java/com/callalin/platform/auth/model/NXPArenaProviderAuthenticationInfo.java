package com.callalin.platform.auth.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An Arena sign-in after its 2FA step: the provider's credential together with the platform user
 * number, the SSO code the step issued, the device it was done on and the user's security state.
 */
public class NXPArenaProviderAuthenticationInfo extends NXPProviderAuthenticationInfo {
    @NonNull
    private final String platformUserId;
    @Nullable
    private final String ssoCode;
    @NonNull
    private final String deviceIdentifier;
    private final int securityState;

    public NXPArenaProviderAuthenticationInfo(@NonNull NXPProviderAuthenticationInfo info, @NonNull String platformUserId,
                                              @Nullable String ssoCode, @NonNull String deviceIdentifier, int securityState) {
        super(info.getLoginType(), info.getId(), info.getPasswordChars(), info.getEmail(), info.getFbBizToken());
        setEncryptedMemberSN(info.getEncryptedMemberSN());
        this.platformUserId = platformUserId;
        this.ssoCode = ssoCode;
        this.deviceIdentifier = deviceIdentifier;
        this.securityState = securityState;
    }

    @NonNull
    public String getPlatformUserId() {
        return platformUserId;
    }

    @Nullable
    public String getSsoCode() {
        return ssoCode;
    }

    @NonNull
    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public int getSecurityState() {
        return securityState;
    }
}
