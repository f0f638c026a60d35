package com.callalin.core.requestpostman.request;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.util.NXJsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Community server request; its body is plain JSON.
 */
public class NXToyCommunityRequest extends NXToyRequest {

    public NXToyCommunityRequest() {
        super.setHttpURLWithoutPath(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Community));
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        super.putMessageHeader(headers);
    }

    public void setMessageBody(Map<String, Object> body) {
        super.setMessageBody(NXJsonUtil.toJsonString(body).getBytes());
    }
}
