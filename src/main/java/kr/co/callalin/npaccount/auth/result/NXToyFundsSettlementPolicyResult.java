package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The settlement fund's age check: isSubscription 1 for an adult, 0 or 2 for a minor, who needs a parent's consent. */
public class NXToyFundsSettlementPolicyResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public int isSubscription;
    }
}
