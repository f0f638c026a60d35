package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the backup code request: the code and when it expires (epoch milliseconds). */
public class NXToyCreateMGTokenResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String mgToken;
        public long expireDate;
    }
}
