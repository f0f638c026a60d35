package com.callalin.core.requestpostman.request;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.util.NXJsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Push server request; its body is plain JSON.
 */
public class NXToyPushRequest extends NXToyRequest {

    public NXToyPushRequest() {
        super.setHttpURLWithoutPath(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Push));
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        super.putMessageHeader(headers);
    }

    public void setMessageBody(Map<String, Object> body) {
        super.setMessageBody(NXJsonUtil.toJsonString(body).getBytes());
    }
}
