package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Answer of the migration token validation: balanceCount is how much guest data there is to restore. */
public class NXToyValidateMGTokenResult extends NXToyResult {
    public int balanceCount;
}
