package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The app set id (the id for the vendor) and its scope. */
public class NXToyIDFVResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyIDFVResult() {
    }

    public NXToyIDFVResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet implements java.io.Serializable {
        public String idfv;
        public int scope;
    }
}
