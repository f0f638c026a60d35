package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the Nexon login validation: only the error code and texts are read. */
public class NXPValidateNXLoginResult extends NXToyResult {
}
