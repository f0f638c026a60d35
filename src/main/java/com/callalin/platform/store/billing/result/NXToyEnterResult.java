package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The store server's answer, fields named as in its JSON.
 */
public class NXToyEnterResult extends NXToyResult {
    public boolean delivery_v2;
    public String public_key_data;
}
