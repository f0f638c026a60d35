package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the identity verification token: the state and the web token to open the page with. */
public class NXPEncryptForIdentityVerificationResponse extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String state;
        public String webToken;
    }
}
