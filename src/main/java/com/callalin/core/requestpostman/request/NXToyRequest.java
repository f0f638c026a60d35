package com.callalin.core.requestpostman.request;

import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every Toy request: method, URL (server address plus the paths added to it), headers,
 * body bytes and the result class the answer is parsed into.
 */
public class NXToyRequest {
    private NXToyRequestMethod method = NXToyRequestMethod.GET;
    private String httpURLWithoutPath = "";
    private final StringBuilder path = new StringBuilder();
    private final Map<String, String> messageHeader = new HashMap<>();
    @Nullable
    private byte[] messageBody;
    private Class<? extends NXToyResult> resultClass = NXToyResult.class;
    @Nullable
    private RequestHeaderDecorator requestHeaderDecorator;

    public NXToyRequestMethod getMethod() {
        return method;
    }

    public void setMethod(NXToyRequestMethod method) {
        this.method = method;
    }

    /**
     * Sets the server address; paths added later are appended to it.
     */
    public void setHttpURLWithoutPath(String httpURLWithoutPath) {
        this.httpURLWithoutPath = httpURLWithoutPath == null ? "" : httpURLWithoutPath;
    }

    public void addPathToHttpURL(String pathToAdd) {
        if (pathToAdd != null) {
            path.append(pathToAdd);
        }
    }

    public String getHttpURL() {
        return httpURLWithoutPath + path;
    }

    public void putMessageHeader(Map<String, String> headers) {
        if (headers != null) {
            messageHeader.putAll(headers);
        }
    }

    /**
     * The request's headers, passed through the decorator the postman set, if any.
     */
    public Map<String, String> getMessageHeader() {
        Map<String, String> headers = new HashMap<>(messageHeader);
        if (requestHeaderDecorator != null) {
            Map<String, String> decorated = requestHeaderDecorator.getNewHeaders(headers);
            if (decorated != null) {
                return decorated;
            }
        }
        return headers;
    }

    public void setRequestHeaderDecorator(@Nullable RequestHeaderDecorator decorator) {
        this.requestHeaderDecorator = decorator;
    }

    @Nullable
    public byte[] getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(@Nullable byte[] messageBody) {
        this.messageBody = messageBody;
    }

    public Class<? extends NXToyResult> getResultClass() {
        return resultClass;
    }

    public void setResultClass(Class<? extends NXToyResult> resultClass) {
        this.resultClass = resultClass;
    }
}
