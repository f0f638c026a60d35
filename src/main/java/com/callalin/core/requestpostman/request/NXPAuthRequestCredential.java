package com.callalin.core.requestpostman.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The user's identity as requests send it: guid (the npsn as text) and npToken.
 */
public class NXPAuthRequestCredential {
    @Nullable
    private final String guid;
    @Nullable
    private final String npToken;

    public NXPAuthRequestCredential(@Nullable String guid, @Nullable String npToken) {
        this.guid = guid;
        this.npToken = npToken;
    }

    @Nullable
    public String getGuid() {
        return guid;
    }

    @Nullable
    public String getNpToken() {
        return npToken;
    }

    /**
     * The guid as a number, 0 when it is missing or not numeric.
     */
    public long getNpsn() {
        if (guid == null) {
            return 0L;
        }
        try {
            return Long.parseLong(guid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @NonNull
    public NXPAuthRequestCredential copyWith(@Nullable String npToken) {
        return new NXPAuthRequestCredential(guid, npToken);
    }
}
