/*
 * Builds a POST request that sends one upstream message as a JSON body to a caller-supplied host,
 * with a JSON Content-Type header. The constructor sets the method, base URL, header, body and
 * result type on the inherited request, and copies six body fields from the two input maps.
 */
package com.callalin.core.push.request;

import androidx.collection.ArrayMap;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXJsonUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class NXPToyUpstreamRequest extends NXToyRequest {

    private static final String CONTENT_TYPE_HEADER_FIELD_NAME = "Content-Type";
    private static final String CONTENT_TYPE_HEADER_FIELD_VALUE = "application/json";

    public NXPToyUpstreamRequest(String baseUPStreamHost, Map<String, String> message, Map<String, String> metaInfo) {

        // post, body
        super.setMethod(NXToyRequestMethod.POST);
        super.setHttpURLWithoutPath(baseUPStreamHost);

        Map<String, String> httpHeader = new ArrayMap<>();
        httpHeader.put(CONTENT_TYPE_HEADER_FIELD_NAME, CONTENT_TYPE_HEADER_FIELD_VALUE);

        super.putMessageHeader(httpHeader);

        // body
        Map<String, String> body = new HashMap<>();

        // Each field is read by a fixed key, so a key missing from the input leaves that field
        // null. metaInfo's "metaString" is sent under "meta". A null metaInfo or message map
        // throws a NullPointerException here.
        body.put("npsn", metaInfo.get("npsn"));
        body.put("token", metaInfo.get("token"));
        body.put("meta", metaInfo.get("metaString"));
        body.put("timestamp", metaInfo.get("timestamp"));
        body.put("index", message.get("index"));
        body.put("name", message.get("name"));

        // getBytes() encodes the JSON text with the platform's default charset.
        super.setMessageBody(NXJsonUtil.toJsonString(body).getBytes());
        super.setResultClass(NXToyResult.class);
    }
}
