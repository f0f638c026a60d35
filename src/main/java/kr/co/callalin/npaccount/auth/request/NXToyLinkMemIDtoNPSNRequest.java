/*
 * Builds a POST request to linkMemIDtoNPSN that sends a member ID with its integer member type
 * under the session's auth credential. It passes NPSN as both crypto arguments and parses the
 * reply as NXToyLinkMemIDtoNPSNResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyLinkMemIDtoNPSNResult;

public class NXToyLinkMemIDtoNPSNRequest extends NXToyBoltRequest {

    public NXToyLinkMemIDtoNPSNRequest(String memId, int memType) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/linkMemIDtoNPSN.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("memID", memId);
        // memType is stored as a boxed int next to the string memID, and neither value is checked
        // here.
        paramMap.put("memType", memType);
        super.setMessageBody(paramMap);
        super.setResultClass(NXToyLinkMemIDtoNPSNResult.class);
    }
}
