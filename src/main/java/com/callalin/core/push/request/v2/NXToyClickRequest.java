/*
 * Builds a POST request to the push click path. It reports a clicked push message by the app's
 * service id, the push id, the stored device id and the message id. The body is handed to the
 * inherited setter as a map rather than as bytes.
 */
package com.callalin.core.push.request.v2;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyPushRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class NXToyClickRequest extends NXToyPushRequest {

    public NXToyClickRequest(String pushId, String messageId) {
        // HTTP METHOD
        super.setMethod(NXToyRequestMethod.POST);

        // URL
        super.addPathToHttpURL("/sdk/push/click");

        // Service_id (from app config)
        // push_id
        // UUID2
        // message id

        Map<String, Object> body = new HashMap<>();
        body.put("svcID", NXPApplicationConfigManager.getInstance().getServiceId());
        body.put("pushID", pushId);
        // The udid field carries UUID2 from preferences here. The token request instead sends UUID
        // as udid and UUID2 as ldid.
        body.put("udid",  NXToyCommonPreferenceController.getInstance().getUUID2());
        body.put("messageId", messageId);

        super.setMessageBody(body);

        // Result
        super.setResultClass(NXToyResult.class);
    }

}
