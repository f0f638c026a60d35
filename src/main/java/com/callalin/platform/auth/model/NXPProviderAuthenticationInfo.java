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
    @Nullable
    private String ticket;
    @Nullable
    private String name;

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

    /** The sign-in ticket a provider's server hands out (Play Now), or null. */
    @Nullable
    public String getTicket() {
        return ticket;
    }

    protected void setTicket(@Nullable String ticket) {
        this.ticket = ticket;
    }

    /** The user's display name at the provider, or null. */
    @Nullable
    public String getName() {
        return name;
    }

    protected void setName(@Nullable String name) {
        this.name = name;
    }

    /**
     * A copy of an info with some fields changed (the login type, the member number, a ticket, a
     * name); the original is left as it is.
     */
    public static class UpdateBuilder {
        private int loginType;
        private final NXPProviderAuthenticationInfo source;
        @Nullable
        private String encryptedMemberSN;
        @Nullable
        private String ticket;
        @Nullable
        private String name;

        public UpdateBuilder(NXPProviderAuthenticationInfo source) {
            this.source = source;
            this.loginType = source.loginType;
            this.encryptedMemberSN = source.encryptedMemberSN;
            this.ticket = source.ticket;
            this.name = source.name;
        }

        public UpdateBuilder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public UpdateBuilder setEncryptedMemberSN(@Nullable String encryptedMemberSN) {
            this.encryptedMemberSN = encryptedMemberSN;
            return this;
        }

        public UpdateBuilder setTicket(@Nullable String ticket) {
            this.ticket = ticket;
            return this;
        }

        public UpdateBuilder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        public NXPProviderAuthenticationInfo build() {
            NXPProviderAuthenticationInfo info = new NXPProviderAuthenticationInfo(loginType, source.id,
                    source.passwordChars, source.email, source.fbBizToken);
            info.encryptedMemberSN = encryptedMemberSN;
            info.ticket = ticket;
            info.name = name;
            return info;
        }
    }
}
