/*
 * Builds a POST request to getTermsList under the session's auth credential and COMMON crypto
 * type. It sends the caller's method string together with the terms API version stored in common
 * preferences, and parses the reply as NXToyTermsListResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyTermsListResult;

public class NXToyGetTermsListRequest extends NXToyBoltRequest {
    public NXToyGetTermsListRequest(String method) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getTermsList.nx");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("method", method);
        // The version is read from preferences when the request is built, so this instance keeps
        // that value even if the stored one changes later.
        paramMap.put("termsApiVer", NXToyCommonPreferenceController.getInstance().getTermsApiVer());
        super.setMessageBody(paramMap);
        super.setResultClass(NXToyTermsListResult.class);
    }
}
