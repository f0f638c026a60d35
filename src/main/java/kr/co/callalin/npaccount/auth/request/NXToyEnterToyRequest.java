package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;

/** The SDK's start: asks the server for the service's initial information (and whether it is up). */
public class NXToyEnterToyRequest extends NXToyBoltRequest {
    public NXToyEnterToyRequest(String serviceId) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/enterToy.nx");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("svcID", serviceId);
        super.setMessageBody(paramMap);
        super.setResultClass(NXPToyInitialInfoResult.class);
    }
}
