package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the phone-number marketing policy calls: isSubscription is 1 when the user is subscribed. */
public class NXToyPhoneNumberPolicyResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public int isSubscription;
    }
}
