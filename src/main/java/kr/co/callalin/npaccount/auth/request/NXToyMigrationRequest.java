/*
 * Builds a POST request to the migration endpoint that sends a single mgToken under the session's
 * auth credential and COMMON crypto type, and parses the reply as NXToyMigrationResult.
 * NXToyValidateMGTokenRequest sends the same body shape to a different path.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyMigrationResult;

public class NXToyMigrationRequest extends NXToyBoltRequest {

    public NXToyMigrationRequest(String mgToken) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/migration.nx");
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("mgToken", mgToken);
        this.setMessageBody(paramMap);
        this.setResultClass(NXToyMigrationResult.class);
    }
}
