package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The store server's answer, fields named as in its JSON.
 */
public class NXPToyStampStatusResult extends NXToyResult {
    public int tx_status;
}
