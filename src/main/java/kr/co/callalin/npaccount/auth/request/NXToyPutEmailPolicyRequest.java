/*
 * Builds a POST request to putEmailPolicy that sends one email address under the session's auth
 * credential. It passes NPSN as both crypto arguments and parses the reply as
 * NXToyEmailPolicyResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult;

public class NXToyPutEmailPolicyRequest extends NXToyBoltRequest {
    public NXToyPutEmailPolicyRequest(String email) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/putEmailPolicy.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        // The address is sent as given, and nothing here checks its format.
        paramMap.put("email", email);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyEmailPolicyResult.class);
    }

}
