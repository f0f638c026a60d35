package kr.co.callalin.npaccount.sns.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Whether the user's account is connected to Kakao. */
public class NXPKakaoConnectionStatusResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXPKakaoConnectionStatusResult() {
    }

    public NXPKakaoConnectionStatusResult(int errorCode, String errorText) {
        super(errorCode, errorText);
    }

    public NXPKakaoConnectionStatusResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public boolean isConnected;
    }
}
