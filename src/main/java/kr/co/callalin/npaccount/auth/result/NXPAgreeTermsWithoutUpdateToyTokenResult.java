package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the agreement to additional terms: the npToken for the agreed terms. */
public class NXPAgreeTermsWithoutUpdateToyTokenResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String npToken;
    }
}
