package com.callalin.core.requestpostman.request;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.util.NXJsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Insign membership (IMS) server request; errors come back in the result class's own shape.
 */
public class NXToyIMSRequest extends NXToyRequest {

    public NXToyIMSRequest() {
        super.setHttpURLWithoutPath(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.IMS));
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        super.putMessageHeader(headers);
    }

    public void setMessageBody(Map<String, Object> body) {
        super.setMessageBody(NXJsonUtil.toJsonString(body).getBytes());
    }
}
