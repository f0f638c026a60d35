package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.internal.EnterToyResult;

/**
 * The SDK's start: asks the server for the service's information (and whether it is up), naming
 * the service and the network (MNC/MCC, 0 when unknown) the device is on.
 */
public class NXToyEnterToyRequest extends NXToyBoltRequest {
    public NXToyEnterToyRequest(int mnc, int mcc) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        this.setMethod(NXToyRequestMethod.POST);
        this.addPathToHttpURL("/sdk/enterToy.nx");

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("svcID", NXPApplicationConfigManager.getInstance().getServiceId());
        paramMap.put("mnc", mnc);
        paramMap.put("mcc", mcc);
        super.setMessageBody(paramMap);
        super.setResultClass(EnterToyResult.class);
    }
}
