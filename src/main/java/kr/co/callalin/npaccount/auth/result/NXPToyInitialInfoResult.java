package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the SDK's initialisation: only the error code and texts are read. */
public class NXPToyInitialInfoResult extends NXToyResult {
}
