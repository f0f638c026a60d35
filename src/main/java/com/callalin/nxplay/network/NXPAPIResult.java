package com.callalin.nxplay.network;

/**
 * Base of the app API's result classes (NXRetrofitAPI, NXPAPI): the server's error fields and the
 * path that was asked, filled by each subclass's parseResult from the response body.
 */
public abstract class NXPAPIResult {

	public int		errorCode;
	public String	errorMessage;
	public String	errorText;
	public String	requestPath;

	/**
	 * Fills the fields from the response body; malformed JSON reaches the caller as an exception.
	 */
	public abstract void parseResult(String result, String requestPath) throws Exception;
}
