package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of getNexonSNByNaverChannel: only the error code and texts are read. */
public class NXToyGetNexonSNByNaverChannelResult extends NXToyResult {
}
