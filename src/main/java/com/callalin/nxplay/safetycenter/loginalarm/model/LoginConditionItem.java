package com.callalin.nxplay.safetycenter.loginalarm.model;

/** One row of the logout screen's login conditions: the service, how long ago, logged in or not. */
public class LoginConditionItem {
    public String title;
    public String time;
    public boolean isLoggedIn;
}
