package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the Arena sign-up verification: only the error code and texts are read. */
public class NXPVerifyArenaAccountForSignUpResult extends NXToyResult {
}
