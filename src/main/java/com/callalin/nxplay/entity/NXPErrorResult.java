package com.callalin.nxplay.entity;

/**
 * A failed app API call as NXRetrofitAPI.NXRetrofitCallback.onError hands it over: the error code
 * (the server's, or the network's), the text to show and the detail message.
 */
public class NXPErrorResult {
	public int errorCode;
	public String errorText;
	public String errorMessage;

	public NXPErrorResult(int errorCode, String errorText, String errorMessage) {
		this.errorCode = errorCode;
		this.errorText = errorText;
		this.errorMessage = errorMessage;
	}
}
