package com.callalin.nxplay.network;

/**
 * Result of a call that managers (NXPPrimeInfoManager...) make for a screen: onResult with the
 * parsed result object and the server's message, or onResultXPError with the failure and the
 * message to show.
 */
public interface NXPCommonResultHandler {
	void onResult(Object object, String sucessMessage);

	void onResultXPError(XPError xpError, String failMessage);
}
