package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXToyNPSNsResult;

/** The npsns linked to SNS member ids (memType, memIDs): one entry a member id, in their order. */
public class NXToyGetNPSNsRequest extends NXToyBoltRequest {
    public NXToyGetNPSNsRequest(int memType, List<String> memIds) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getNPSNs.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("memType", memType);
        paramMap.put("memIDs", memIds);
        setMessageBody(paramMap);
        setResultClass(NXToyNPSNsResult.class);
    }
}
