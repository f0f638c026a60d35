package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPToyDeleteAccountResult;

/** Deletes the signed-in user's account (Arena, MintRocket); the user is the request's credential. */
public class NXPDeleteAccountRequest extends NXToyBoltRequest {

    public NXPDeleteAccountRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/deleteAccount.nx");
        super.setMessageBody(new HashMap<String, Object>());
        super.setResultClass(NXPToyDeleteAccountResult.class);
    }
}
