package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPSignInGuestWithLocalCredentialResponse;

/**
 * Play Now's guest sign-in: the server exchanges the credential saved on the device (its Play Now
 * user id and local credential id) for a sign-in ticket.
 */
public class NXPSignInGuestWithLocalCredentialRequest extends NXToyBoltRequest {
    public NXPSignInGuestWithLocalCredentialRequest(String serviceId, String country, String uuid, String playNowUserID, String localCredentialID) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/signInGuestWithLocalCredential.nx");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("svcID", serviceId);
        paramMap.put("country", country);
        paramMap.put("uuid", uuid);
        paramMap.put("playNowUserID", playNowUserID);
        paramMap.put("localCredentialID", localCredentialID);
        super.setMessageBody(paramMap);
        super.setResultClass(NXPSignInGuestWithLocalCredentialResponse.class);
    }
}
