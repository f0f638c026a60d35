package com.callalin.core.push.request.v2;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyPushRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the user's push policies on or off: POST /sdk/push/policy with the platform's policies
 * (ad "1", night "2") under "push" and the game's push kinds under "kind", each key to enabled.
 */
public class NXToyPostPolicyRequest extends NXToyPushRequest {

    public NXToyPostPolicyRequest(Map<String, Object> toyPolicies, Map<String, Object> gamePolicies) {
        super.setMethod(NXToyRequestMethod.POST);
        super.addPathToHttpURL("/sdk/push/policy");

        Map<String, Object> body = new HashMap<>();
        body.put("svcID", NXPApplicationConfigManager.getInstance().getServiceId());
        body.put("npToken", NXToySessionManager.getInstance().getSession().getNptoken());
        body.put("push", toyPolicies);
        body.put("kind", gamePolicies);
        super.setMessageBody(body);

        super.setResultClass(NXToyResult.class);
    }
}
