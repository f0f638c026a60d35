package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the Nexon OTP security-info validation: the toy security token issued for the user. */
public class NXPValidateNexonOtpSecurityInfoResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String toySecurityToken;
        public int securityState;
    }
}
