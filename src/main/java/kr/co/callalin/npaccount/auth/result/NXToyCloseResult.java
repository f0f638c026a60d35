package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Reports that an SDK screen closed: screenName names the screen. */
public class NXToyCloseResult extends NXToyResult {
    public String screenName;
}
