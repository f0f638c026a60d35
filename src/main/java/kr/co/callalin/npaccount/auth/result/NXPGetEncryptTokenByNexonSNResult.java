package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the encrypted token lookup: result.encrypt. */
public class NXPGetEncryptTokenByNexonSNResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String encrypt;
    }
}
