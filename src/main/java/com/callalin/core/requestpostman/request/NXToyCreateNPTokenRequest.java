package com.callalin.core.requestpostman.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.result.NXToyCreateTokenResult;

import java.util.HashMap;

/**
 * Asks the Bolt server for a new npToken for the credential's user.
 */
public class NXToyCreateNPTokenRequest extends NXToyBoltRequest {

    public NXToyCreateNPTokenRequest(NXPAuthRequestCredential credential) {
        super(credential, NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/createNPToken.nx");
        setMessageBody(new HashMap<>());
        setResultClass(NXToyCreateTokenResult.class);
    }
}
