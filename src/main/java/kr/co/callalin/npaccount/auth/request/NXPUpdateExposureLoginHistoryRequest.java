package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

/** Turns the showing of the signed-in user's login history on (1) or off (0). */
public class NXPUpdateExposureLoginHistoryRequest extends NXToyBoltRequest {
    public NXPUpdateExposureLoginHistoryRequest(int exposure) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/updateExposureLoginHistory.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("exposure", exposure);
        this.setMessageBody(paramMap);
    }
}
