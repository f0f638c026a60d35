/*
 * Builds a POST request to validateMGToken that sends one mgToken under the session's auth
 * credential and COMMON crypto type, and parses the reply as NXToyValidateMGTokenResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyValidateMGTokenResult;

public class NXToyValidateMGTokenRequest extends NXToyBoltRequest {
    public NXToyValidateMGTokenRequest(String mgToken) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/validateMGToken.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        // This is the same single-key body as the migration request, and only the path and result
        // class differ.
        paramMap.put("mgToken", mgToken);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyValidateMGTokenResult.class);
    }
}
