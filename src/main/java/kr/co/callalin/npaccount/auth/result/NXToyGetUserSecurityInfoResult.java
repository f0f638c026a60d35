package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Answer of the user security info: the check the user needs (securityState, a SecurityState
 * value) and the id the check goes on with (securityId; for Arena users Base64 of
 * "platformUserId|securityId").
 */
public class NXToyGetUserSecurityInfoResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet implements java.io.Serializable {
        public int securityState;
        public String securityId;
    }

    public enum SecurityState {
        NOT_OTP_USER(0),
        REGISTERED_DEVICE_USER(1),
        JPPC_OTP_USER(2),
        ARENA_OTP_USER(3),
        ARENA_SMS_USER(4),
        ARENA_TRUSTED_DEVICE_USER(5),
        ARENA_EMAIL_USER(6);

        private final int value;

        SecurityState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
