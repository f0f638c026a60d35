package kr.co.callalin.npaccount.auth.result.model;

/** The in-sign (sign-up inside the game) settings of enter toy: 1 when the simple sign-up is used. */
public class NXPToyInSign implements java.io.Serializable {
    public int useKrpcSimpleSignup;
    public int useArenaSimpleSignup;
}
