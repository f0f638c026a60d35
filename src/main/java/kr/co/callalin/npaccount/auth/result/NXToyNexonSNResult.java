package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the Nexon SN look-ups: the user's Nexon SN (number and text), npsn, guid and the member SN uuid. */
public class NXToyNexonSNResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyNexonSNResult() {
    }

    public NXToyNexonSNResult(int errorCode, String errorText) {
        super(errorCode, errorText);
    }

    public static class ResultSet implements java.io.Serializable {
        public long nexonSN;
        public String nexonSNString;
        public long npSN;
        public String guid;
        public String memSNUuid;
    }
}
