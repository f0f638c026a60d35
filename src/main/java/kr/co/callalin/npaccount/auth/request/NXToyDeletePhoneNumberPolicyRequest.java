/*
 * Builds a POST request to the deletePhoneNumberPolicy endpoint that sends one phone number under
 * the session's auth credential. It passes NPSN as both crypto arguments and maps the reply to
 * NXToyPhoneNumberPolicyResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult;

public class NXToyDeletePhoneNumberPolicyRequest extends NXToyBoltRequest {
    public NXToyDeletePhoneNumberPolicyRequest(String phoneNumber) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/deletePhoneNumberPolicy.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        // The number goes into the body exactly as given, and nothing here checks its format or
        // null-ness.
        paramMap.put("phoneNumber", phoneNumber);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyPhoneNumberPolicyResult.class);
    }
}
