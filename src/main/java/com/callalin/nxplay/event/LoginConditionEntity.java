package com.callalin.nxplay.event;

/**
 * One row of the logout screen's live-session list: the name of the service (the web or a game)
 * where the account is signed in.
 */
public class LoginConditionEntity {
    public String LoginSessionName;
}
