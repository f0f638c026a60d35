package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the security state lookup after the Nexon OTP page: the state and its securityId. */
public class NXPGetUserSecurityInfoLookupResponse extends NXToyResult {
    private ResultSet result = new ResultSet();

    public ResultSet getResult() {
        return result;
    }

    public static class ResultSet implements java.io.Serializable {
        private int securityState;
        private String securityId;

        public int getSecurityState() {
            return securityState;
        }

        public String getSecurityId() {
            return securityId;
        }
    }
}
