package com.callalin.nxplay.network;

/**
 * A failed app API call as NXPCommonResultHandler reports it: the server's (or the network's)
 * error code and message.
 */
public class XPError {
	public int errorCode;
	public String errorMessage;

	public XPError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
