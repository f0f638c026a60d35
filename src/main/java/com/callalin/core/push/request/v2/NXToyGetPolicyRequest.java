package com.callalin.core.push.request.v2;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.push.result.v2.NXToyGetPolicyResult;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyPushRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's push policies (ad push, night push, the game's push kinds), named in the
 * given locale: GET /sdk/push/policy/{svcID}/{npToken}.
 */
public class NXToyGetPolicyRequest extends NXToyPushRequest {

    public NXToyGetPolicyRequest(String locale) {
        super.setMethod(NXToyRequestMethod.GET);
        super.addPathToHttpURL("/sdk/push/policy/" + NXPApplicationConfigManager.getInstance().getServiceId()
                + "/" + NXToySessionManager.getInstance().getSession().getNptoken());

        Map<String, String> headers = new HashMap<>();
        headers.put("locale", locale);
        super.putMessageHeader(headers);

        super.setResultClass(NXToyGetPolicyResult.class);
    }
}
