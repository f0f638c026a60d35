package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

/**
 * Asks whether the signed-in user still exists (after the account deletion page closed): success
 * while the account is there, an error once it is gone.
 */
public class NXPGetNexonUserStatusRequest extends NXToyBoltRequest {

    public NXPGetNexonUserStatusRequest(int loginType) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/getNexonUserStatus.nx");

        HashMap<String, Object> body = new HashMap<>();
        body.put("loginType", loginType);
        super.setMessageBody(body);
        super.setResultClass(NXToyResult.class);
    }
}
