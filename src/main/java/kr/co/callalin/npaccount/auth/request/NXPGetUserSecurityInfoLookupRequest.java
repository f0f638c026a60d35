package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPGetUserSecurityInfoLookupResponse;

/**
 * Asks again for the user's security state once the Nexon OTP page has been left: the auth
 * identifier and token of the page, the device and the state it started from.
 */
public class NXPGetUserSecurityInfoLookupRequest extends NXToyBoltRequest {

    public NXPGetUserSecurityInfoLookupRequest(String authIdentifier, String deviceIdentifier, String authToken, int securityState) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/getUserSecurityInfoLookup.nx");
        HashMap<String, Object> body = new HashMap<>();
        body.put("authIdentifier", authIdentifier);
        body.put("deviceIdentifier", deviceIdentifier);
        body.put("authToken", authToken);
        body.put("securityState", securityState);
        super.setMessageBody(body);
        super.setResultClass(NXPGetUserSecurityInfoLookupResponse.class);
    }
}
