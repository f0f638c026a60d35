package kr.co.callalin.npaccount.auth.result.model;

/** The Nexon account of a user signed in with Nexon.com, as the server names its fields. */
public class NXToyNexonUserInfo implements java.io.Serializable {
    public String HiddenEmail;
    public String NickName;
}
