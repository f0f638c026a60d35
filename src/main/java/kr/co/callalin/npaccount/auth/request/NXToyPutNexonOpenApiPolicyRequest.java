package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyNexonOpenApiPolicyResult;

/** Agrees to (agree true) or refuses the Nexon Open API policy for the signed-in user. */
public class NXToyPutNexonOpenApiPolicyRequest extends NXToyBoltRequest {
    public NXToyPutNexonOpenApiPolicyRequest(boolean agree) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/putNexonOpenApiPolicy.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("agree", agree);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyNexonOpenApiPolicyResult.class);
    }
}
