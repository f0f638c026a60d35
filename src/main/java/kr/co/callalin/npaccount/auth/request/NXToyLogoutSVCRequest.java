package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

/**
 * Expires the server session of a credential that is no longer signed in on this device (an
 * account taken out of the in-app account list); the device's own session is left alone.
 */
public class NXToyLogoutSVCRequest extends NXToyBoltRequest {
    public NXToyLogoutSVCRequest(NXPAuthRequestCredential credential, @Nullable String serviceToken) {
        super(credential, NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/signOutSVC.nx");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("npToken", credential.getNpToken());
        if (serviceToken != null) {
            paramMap.put("svcToken", serviceToken);
        }
        super.setMessageBody(paramMap);
    }
}
