/*
 * Builds a POST request to getNexonSNByTPA that sends a third-party token and its state string
 * under the session's auth credential with COMMON crypto type. It parses the reply as
 * NXToyNexonSNResult, the same result class the NXK login request uses.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;

public class NXToyGetNexonSNByTPARequest extends NXToyBoltRequest {

    public NXToyGetNexonSNByTPARequest(String tpaToken, String tpaState) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getNexonSNByTPA.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        // Both values go into the body unchanged, and null values are not filtered out.
        paramMap.put("tpaToken", tpaToken);
        paramMap.put("tpaState", tpaState);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyNexonSNResult.class);
    }
}
