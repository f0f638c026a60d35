package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPGetExposureLoginHistoryResult;

/** Whether the signed-in user's login history is shown (exposure 1) or not (0). */
public class NXPGetExposureLoginHistoryRequest extends NXToyBoltRequest {
    public NXPGetExposureLoginHistoryRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getExposureLoginHistory.nx");
        this.setMessageBody(new HashMap<String, Object>());
        this.setResultClass(NXPGetExposureLoginHistoryResult.class);
    }
}
