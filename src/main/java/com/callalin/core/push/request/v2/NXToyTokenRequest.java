/*
 * Builds a POST request that registers a push token at the push token path and expects a
 * NXToyRegisterPushResult. The service, token, country and locale values come from the caller. The
 * device ids and the app id are read from the shared preference controller. The body goes to the
 * inherited setter as a map.
 */
package com.callalin.core.push.request.v2;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.push.result.NXToyRegisterPushResult;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyPushRequest;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class NXToyTokenRequest extends NXToyPushRequest {

    public NXToyTokenRequest(String serviceId, String pushToken, String npToken, String countryCode, String loc_tag) {

        // HTTP METHOD
        super.setMethod(NXToyRequestMethod.POST);

        // URL
        super.addPathToHttpURL("/sdk/push/token");

        NXToyCommonPreferenceController controller = NXToyCommonPreferenceController.getInstance();

        // body
        Map<String, Object> body = new HashMap<>();
        body.put("svcID", serviceId);
        body.put("npToken", npToken);
        // Two device ids are sent: ldid holds UUID2 and udid holds UUID.
        body.put("ldid", controller.getUUID2());
        body.put("udid", controller.getUUID());
        body.put("pushToken", pushToken);
        body.put("country", countryCode);
        body.put("loc", loc_tag);
        // The platform is a fixed string that does not depend on any argument.
        body.put("platform", "1");
        body.put("appId", controller.getAppId());

        super.setMessageBody(body);


        // Result
        super.setResultClass(NXToyRegisterPushResult.class);
    }
}
