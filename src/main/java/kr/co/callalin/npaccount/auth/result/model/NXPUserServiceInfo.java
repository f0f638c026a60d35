package kr.co.callalin.npaccount.auth.result.model;

/** A game the user has played, as the account deletion alert lists it: its title. */
public class NXPUserServiceInfo implements java.io.Serializable {
    public String title;
}
