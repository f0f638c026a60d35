package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of Play Now's guest sign-in: the ticket the account is then signed in with. */
public class NXPSignInGuestWithLocalCredentialResponse extends NXToyResult {
    public String ticket;
}
