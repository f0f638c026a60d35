package com.callalin.core.session;

/**
 * How a sign-in changed the session: a new user signed in, the account was changed to another
 * one, or another provider was linked to the same account.
 */
public enum NXPSignInResultType {
    SignedIn(0),
    Changed(1),
    Linked(2);

    public final int value;

    NXPSignInResultType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
