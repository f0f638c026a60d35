package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the Arena sign-up verification code resend: only the error code and texts are read. */
public class NXPResendVerificationCodeForArenaAccountSignUpResult extends NXToyResult {
}
