package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the S-user reset-password send: only the error code and texts are read. */
public class NXPSendResetPasswordForSUserResult extends NXToyResult {
}
