package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.npaccount.auth.result.internal.CheckMaintenanceResult;

/**
 * Asks whether the game server (the game server code every Bolt request carries, Games) is under
 * maintenance.
 */
public class NXPCheckMaintenanceRequest extends NXToyBoltRequest {
    public NXPCheckMaintenanceRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/checkMaintenance.nx");
        super.setMessageBody(new java.util.HashMap<String, Object>());
        super.setResultClass(CheckMaintenanceResult.class);
    }
}
