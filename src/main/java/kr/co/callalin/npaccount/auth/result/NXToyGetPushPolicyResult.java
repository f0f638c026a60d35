package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;
import kr.co.callalin.npaccount.push.NPPushPolicies;

/** The user's push policies (ad, night and the game's own kinds). */
public class NXToyGetPushPolicyResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyGetPushPolicyResult() {
    }

    public NXToyGetPushPolicyResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public NPPushPolicies policies;
    }
}
