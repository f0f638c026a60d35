package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The user's agreement to the Nexon Open API policy. */
public class NXToyNexonOpenApiPolicyResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyNexonOpenApiPolicyResult() {
    }

    public NXToyNexonOpenApiPolicyResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public boolean agree;
    }
}
