package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;

/** Answer of a sign-in with an ID ticket: the signed-in user, read like a sign-in result. */
public class NXPSignInWithTicketResponse extends NXToyResult {
    public NXToyLoginResult.ResultSet result = new NXToyLoginResult.ResultSet();

    /** The same answer as the sign-in result the SDK's listeners read. */
    public ToyLoginResult convertToLoginResult() {
        ToyLoginResult loginResult = new ToyLoginResult(errorCode, errorText, errorDetail, requestTag);
        if (result != null) {
            loginResult.result = result;
        }
        return loginResult;
    }
}
