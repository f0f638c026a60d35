package com.callalin.nxplay.network;

/**
 * Return codes that NXPHttpRequester listeners receive: NXP_RESPONSE_SUCCESS for an answer with
 * errorCode 0; any other code is the server's error code, or NXRetrofitAPI's for a network or
 * parse error.
 */
public final class NXPFDNResponseHandler {
	public static final int NXP_RESPONSE_SUCCESS = 0;

	private NXPFDNResponseHandler() {
	}
}
