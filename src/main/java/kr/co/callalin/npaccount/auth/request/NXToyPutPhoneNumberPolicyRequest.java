/*
 * Builds a POST request to putPhoneNumberPolicy that sends one phone number under the session's
 * auth credential with NPSN crypto type. It parses the reply as NXToyPhoneNumberPolicyResult, the
 * result class it shares with the delete request.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult;

public class NXToyPutPhoneNumberPolicyRequest extends NXToyBoltRequest {
    public NXToyPutPhoneNumberPolicyRequest(String phoneNumber) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/putPhoneNumberPolicy.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        // The number is sent unchanged, with no format or null check here.
        paramMap.put("phoneNumber", phoneNumber);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyPhoneNumberPolicyResult.class);
    }

}
