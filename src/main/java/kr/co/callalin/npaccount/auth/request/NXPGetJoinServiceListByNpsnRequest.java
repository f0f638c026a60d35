package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPGetJoinServiceListByNpsnResult;

/** Asks for the games (mobile and PC) the signed-in user has played, for the account deletion alert. */
public class NXPGetJoinServiceListByNpsnRequest extends NXToyBoltRequest {

    public NXPGetJoinServiceListByNpsnRequest(int loginType) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/getJoinServiceListByNpsn.nx");

        HashMap<String, Object> body = new HashMap<>();
        body.put("loginType", loginType);
        super.setMessageBody(body);
        super.setResultClass(NXPGetJoinServiceListByNpsnResult.class);
    }
}
