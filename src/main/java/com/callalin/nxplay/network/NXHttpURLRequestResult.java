package com.callalin.nxplay.network;

import java.util.List;
import java.util.Map;

/**
 * What one NXHttpURLRequest / NXHttpURLRequestTask / NXHttpMultipartRequest call brought back:
 * the HTTP status and body, the response headers, or the error that stopped it.
 */
public class NXHttpURLRequestResult {

    public String requestPath;
    public int httpStatus;
    public byte[] bytes;
    public Map<String, List<String>> responseHeaders;
    /** True when the connection failed; errmsg then holds the exception's text. */
    public boolean bErr = false;
    public String errmsg;
}
