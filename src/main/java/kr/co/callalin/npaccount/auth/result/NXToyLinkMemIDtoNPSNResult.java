package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the member-id link to an npsn: only the error code and texts are read. */
public class NXToyLinkMemIDtoNPSNResult extends NXToyResult {
}
