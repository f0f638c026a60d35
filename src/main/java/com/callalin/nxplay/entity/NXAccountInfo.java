package com.callalin.nxplay.entity;

/**
 * One signed-in account of the account list (provider table accountList): its guid and token,
 * e-mail (plain and masked), nickname, login type and the last login time (epoch ms).
 */
public class NXAccountInfo {

    public String guid;
    public String email;
    public String maskedEmail;
    public String nexonNickname;
    public int loginType;
    public long loginTime;
    public String npToken;

    public String getGuid() {
        return guid;
    }
}
