package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyNexonOpenApiPolicyResult;

/** The signed-in user's agreement to the Nexon Open API policy. */
public class NXToyGetNexonOpenApiPolicyRequest extends NXToyBoltRequest {
    public NXToyGetNexonOpenApiPolicyRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getNexonOpenApiPolicy.nx");
        this.setMessageBody(new HashMap<String, Object>());
        this.setResultClass(NXToyNexonOpenApiPolicyResult.class);
    }
}
