package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult;

/** The signed-in user's e-mail collection policy: whether it is subscribed. */
public class NXToyGetEmailPolicyRequest extends NXToyBoltRequest {
    public NXToyGetEmailPolicyRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getEmailPolicy.nx");
        this.setMessageBody(new HashMap<String, Object>());
        this.setResultClass(NXToyEmailPolicyResult.class);
    }
}
