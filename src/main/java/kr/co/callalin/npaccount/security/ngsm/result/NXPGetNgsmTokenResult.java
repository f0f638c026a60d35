package kr.co.callalin.npaccount.security.ngsm.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the game security token call: the token, when the module has one for the user. */
public class NXPGetNgsmTokenResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String ngsmToken;
    }
}
