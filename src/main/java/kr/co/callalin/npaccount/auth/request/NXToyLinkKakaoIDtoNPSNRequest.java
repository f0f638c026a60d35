package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyLinkMemIDtoNPSNResult;

/** Links a Kakao player (player id and member key) to the session's npsn. */
public class NXToyLinkKakaoIDtoNPSNRequest extends NXToyBoltRequest {
    public NXToyLinkKakaoIDtoNPSNRequest(int memType, String memId, String memberKey) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/linkKakaoIDtoNPSN.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("memType", memType);
        paramMap.put("memID", memId);
        paramMap.put("memberKey", memberKey);
        setMessageBody(paramMap);
        setResultClass(NXToyLinkMemIDtoNPSNResult.class);
    }
}
