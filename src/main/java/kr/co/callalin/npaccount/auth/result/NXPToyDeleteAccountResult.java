package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Answer of the account deletion: when a global account can't be deleted here, result.csUrl is the
 * customer center page where the user can go on.
 */
public class NXPToyDeleteAccountResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String csUrl;
    }
}
