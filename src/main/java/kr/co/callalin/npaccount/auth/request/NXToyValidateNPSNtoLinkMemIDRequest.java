package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyLinkMemIDtoNPSNResult;

/** Asks whether the session's npsn is linked to an SNS member id (memType, memID). */
public class NXToyValidateNPSNtoLinkMemIDRequest extends NXToyBoltRequest {
    public NXToyValidateNPSNtoLinkMemIDRequest(int memType, String memId) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/validateNPSNtoLinkMemID.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("memType", memType);
        paramMap.put("memID", memId);
        setMessageBody(paramMap);
        setResultClass(NXToyLinkMemIDtoNPSNResult.class);
    }
}
