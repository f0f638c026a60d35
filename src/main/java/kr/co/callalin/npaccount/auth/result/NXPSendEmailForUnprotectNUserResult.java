package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the unprotect-user email send: only the error code and texts are read. */
public class NXPSendEmailForUnprotectNUserResult extends NXToyResult {
}
