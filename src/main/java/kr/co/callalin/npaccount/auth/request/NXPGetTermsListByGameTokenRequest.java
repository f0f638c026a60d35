package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPTermsListByGameTokenResult;

/**
 * Asks for the terms of the user the credential's game token names; the answer lists them under
 * termsAgree.
 */
public class NXPGetTermsListByGameTokenRequest extends NXToyBoltRequest {

    public NXPGetTermsListByGameTokenRequest(@NonNull NXPAuthRequestCredential authRequestCredential) {
        super(authRequestCredential, NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getTermsListByGameToken.nx");

        HashMap<String, Object> body = new HashMap<>();
        body.put("termsApiVer", NXToyCommonPreferenceController.getInstance().getTermsApiVer());
        super.setMessageBody(body);
        super.setResultClass(NXPTermsListByGameTokenResult.class);
    }
}
