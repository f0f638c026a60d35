package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Whether this device is trusted: 1 registered, 2 no device registered, 3 this device not registered, 4 no more can be registered. */
public class NXToyTrustedDeviceStatusResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyTrustedDeviceStatusResult() {
    }

    public NXToyTrustedDeviceStatusResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public int status;
    }
}
