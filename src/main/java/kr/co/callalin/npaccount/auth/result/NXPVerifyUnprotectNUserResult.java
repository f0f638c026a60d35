package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the unprotect-user verification: only the error code and texts are read. */
public class NXPVerifyUnprotectNUserResult extends NXToyResult {
}
