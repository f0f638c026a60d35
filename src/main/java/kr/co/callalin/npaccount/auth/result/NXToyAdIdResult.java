package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The device's advertising id and whether the user limited ad tracking. */
public class NXToyAdIdResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String adId = "";
        public boolean isLimitAdTrackingEnabled = true;
    }
}
