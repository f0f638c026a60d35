package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPEncryptForIdentityVerificationResponse;

/** Asks for the web token (and its state) the identity verification page is opened with. */
public class NXPEncryptForIdentityVerificationRequest extends NXToyBoltRequest {

    public NXPEncryptForIdentityVerificationRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/encryptForIdentityVerification.nx");
        super.setMessageBody(new HashMap<>());
        super.setResultClass(NXPEncryptForIdentityVerificationResponse.class);
    }
}
