package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;

/** Asks the server for the signed-in user's information; the answer parses into NXToyUserInfoResult. */
public class NXToyGetUserInfoRequest extends NXToyBoltRequest {
    public NXToyGetUserInfoRequest(NXPAuthRequestCredential credential) {
        super(credential, NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/getUserInfo.nx");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("npToken", credential.getNpToken());
        super.setMessageBody(paramMap);
        super.setResultClass(NXToyUserInfoResult.class);
    }
}
