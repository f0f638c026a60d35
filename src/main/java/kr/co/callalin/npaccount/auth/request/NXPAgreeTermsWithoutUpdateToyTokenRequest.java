package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;

import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXPAgreeTermsWithoutUpdateToyTokenResult;

/**
 * Sends the signed-in user's agreements to additional terms; the toy token stays as it is and
 * the answer carries the npToken for the agreed terms.
 */
public class NXPAgreeTermsWithoutUpdateToyTokenRequest extends NXToyBoltRequest {

    public NXPAgreeTermsWithoutUpdateToyTokenRequest(@Nullable List<NXToyTerm> terms) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/agreeTermsWithoutUpdateToyToken.nx");

        HashMap<String, Object> body = new HashMap<>();
        body.put("terms", NXToyAgreeTermsRequest.NXPTermsBody.of(terms));
        super.setMessageBody(body);
        super.setResultClass(NXPAgreeTermsWithoutUpdateToyTokenResult.class);
    }
}
