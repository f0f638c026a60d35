package com.callalin.nxplay.safetycenter.loginalarm.model;

/**
 * One stored DF login (a row of the dfLoginData table): the account it belongs to,
 * when and where.
 */
public class LoginLogItem {

    private final String loginID;
    private final String loginSN;
    private final String date;
    private final String title;

    public LoginLogItem(String loginID, String loginSN, String date, String title) {
        this.loginID = loginID;
        this.loginSN = loginSN;
        this.date = date;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
