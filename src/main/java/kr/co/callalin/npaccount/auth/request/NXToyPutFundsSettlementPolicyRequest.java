package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;

/** The user's birth year and month ("yyyy" then the month, unpadded) for the settlement fund's age check. */
public class NXToyPutFundsSettlementPolicyRequest extends NXToyBoltRequest {
    public NXToyPutFundsSettlementPolicyRequest(String birthDay) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/putFundsSettlementPolicy.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("birthDay", birthDay);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyFundsSettlementPolicyResult.class);
    }
}
