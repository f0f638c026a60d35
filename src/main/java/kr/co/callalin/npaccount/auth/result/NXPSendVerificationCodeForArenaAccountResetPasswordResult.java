package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the Arena reset-password verification code send: only the error code and texts are read. */
public class NXPSendVerificationCodeForArenaAccountResetPasswordResult extends NXToyResult {
}
