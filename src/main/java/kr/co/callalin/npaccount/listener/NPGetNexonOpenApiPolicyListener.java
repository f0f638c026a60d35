package kr.co.callalin.npaccount.listener;

import kr.co.callalin.npaccount.auth.result.NXToyNexonOpenApiPolicyResult;

/** Hears whether the user agreed to the Nexon Open API policy, or why it couldn't be read. */
public interface NPGetNexonOpenApiPolicyListener {
    void onResult(NXToyNexonOpenApiPolicyResult result);
}
