/*
 * Builds a POST request that deletes the email policy for one address and reads the reply as
 * NXToyEmailPolicyResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult;

public class NXToyDeleteEmailPolicyRequest extends NXToyBoltRequest {
    public NXToyDeleteEmailPolicyRequest(String email) {
        // This request passes NPSN for both crypto-type arguments, where the other requests here
        // pass COMMON, while still taking the auth request credential from NXToySessionManager.
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);

        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/deleteEmailPolicy.nx");
        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("email", email);
        super.setMessageBody(messageBody);
        super.setResultClass(NXToyEmailPolicyResult.class);
    }
}
