package com.callalin.core.requestpostman.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Volley request that delivers the raw response bytes.
 */
public class NXToyByteArrayRequest extends Request<byte[]> {
    private final Object lock = new Object();
    private Response.Listener<byte[]> listener;

    public NXToyByteArrayRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        Response.Listener<byte[]> l;
        synchronized (lock) {
            l = listener;
        }
        if (l != null) {
            l.onResponse(response);
        }
    }
}
