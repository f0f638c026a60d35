package com.callalin.platform.auth.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * What a sign-in provider hands back for the SDK's own sign-in: the login type (NXToyLoginType
 * value), the provider's user id, its secret (password or access token, as characters so it can
 * be wiped), and the e-mail and Facebook business token where the provider gives them.
 */
public class NXPProviderAuthenticationInfo implements Serializable {
    private final int loginType;
    @Nullable
    private final String id;
    @Nullable
    private char[] passwordChars;
    @Nullable
    private final String email;
    @Nullable
    private final String fbBizToken;
    @Nullable
    private String encryptedMemberSN;

    public NXPProviderAuthenticationInfo(int loginType, @Nullable String id, @Nullable char[] passwordChars) {
        this(loginType, id, passwordChars, null, null);
    }

    public NXPProviderAuthenticationInfo(int loginType, @Nullable String id, @Nullable char[] passwordChars, @Nullable String email) {
        this(loginType, id, passwordChars, email, null);
    }

    public NXPProviderAuthenticationInfo(int loginType, @Nullable String id, @Nullable char[] passwordChars,
                                         @Nullable String email, @Nullable String fbBizToken) {
        this.loginType = loginType;
        this.id = id;
        this.passwordChars = passwordChars;
        this.email = email;
        this.fbBizToken = fbBizToken;
    }

    public int getLoginType() {
        return loginType;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public char[] getPasswordChars() {
        return passwordChars;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getFbBizToken() {
        return fbBizToken;
    }

    /** The member number the provider's account is linked to, encrypted; null when unknown. */
    @Nullable
    public String getEncryptedMemberSN() {
        return encryptedMemberSN;
    }

    public void setEncryptedMemberSN(@Nullable String encryptedMemberSN) {
        this.encryptedMemberSN = encryptedMemberSN;
    }

    /** Overwrites the secret's characters, once it has been sent. */
    public void clearPasswordChars() {
        if (passwordChars != null) {
            Arrays.fill(passwordChars, '\0');
        }
    }
}
