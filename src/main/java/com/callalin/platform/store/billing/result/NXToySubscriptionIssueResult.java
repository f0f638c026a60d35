package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The store server's answer, fields named as in its JSON.
 */
public class NXToySubscriptionIssueResult extends NXToyResult {
    public String subscription_id;
    public String payload;
    public String enc_user_id;
}
