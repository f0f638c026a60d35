package kr.co.callalin.npaccount.auth.account;

import androidx.annotation.NonNull;

/**
 * One account kept in the in-app account cache, as the app sees it: its guid (the session's user
 * id), token, e-mail and masked e-mail, login type, and the platform user id (the Nexon SN or the
 * member SN used for automatic sign-in; empty when there is none).
 */
public class NPInAppAccountInfo {
    private final String guid;
    private final String npToken;
    private final String email;
    private final String maskedEmail;
    private final int loginType;
    private final String platformUserID;

    public NPInAppAccountInfo(String guid, String npToken, String email, String maskedEmail, int loginType, String platformUserID) {
        this.guid = guid;
        this.npToken = npToken;
        this.email = email;
        this.maskedEmail = maskedEmail;
        this.loginType = loginType;
        this.platformUserID = platformUserID;
    }

    public String getGuid() {
        return guid;
    }

    public String getNpToken() {
        return npToken;
    }

    public String getEmail() {
        return email;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getPlatformUserID() {
        return platformUserID;
    }

    @NonNull
    @Override
    public String toString() {
        return "NPInAppAccountInfo{guid='" + guid + "', loginType=" + loginType + ", maskedEmail='" + maskedEmail + "'}";
    }
}
