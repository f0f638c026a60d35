package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

/** Expires the given user's token on the server (sign-out). */
public class NXToyLogoutRequest extends NXToyBoltRequest {
    public NXToyLogoutRequest(NXPAuthRequestCredential credential) {
        super(credential, NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/signOut.nx");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("npToken", credential.getNpToken());
        super.setMessageBody(paramMap);
    }
}
