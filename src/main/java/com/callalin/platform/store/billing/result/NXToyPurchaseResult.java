package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The store server's answer, fields named as in its JSON.
 */
public class NXToyPurchaseResult extends NXToyResult {
    public String stamp_id;
    public String stamp_token;
}
