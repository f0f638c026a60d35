package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The user's agreement to receive ad messages (the ad push policy). */
public class NXToyAdMessagePolicyResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyAdMessagePolicyResult() {
    }

    public NXToyAdMessagePolicyResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public boolean agree;
    }
}
