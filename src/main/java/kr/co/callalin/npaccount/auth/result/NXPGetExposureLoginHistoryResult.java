package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of getExposureLoginHistory: exposure 1 when the login history is shown, 0 when not. */
public class NXPGetExposureLoginHistoryResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public int exposure;
    }
}
