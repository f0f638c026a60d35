package kr.co.callalin.npaccount.auth.result.internal.model;

/** Penalty of a blocked user, as the server reports it with a sign-in or user-info answer. */
public class NsrrsPenaltyInfo implements java.io.Serializable {
    public String releaseToken;
}
