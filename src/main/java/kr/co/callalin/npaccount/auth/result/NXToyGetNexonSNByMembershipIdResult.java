package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the Nexon SN look-up by a provider's user: the Nexon SN as text, npsn and the member SN uuid. */
public class NXToyGetNexonSNByMembershipIdResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public String nexonSN;
        public long npSN;
        public String memSNUuid;
    }
}
