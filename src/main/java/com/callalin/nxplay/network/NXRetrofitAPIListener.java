package com.callalin.nxplay.network;

/**
 * The two callbacks of NXRetrofitAPI.NXAPIListener, declared here in Java so that Kotlin
 * listeners may take the result, the text and the exception as nullable or not, as the Java ones
 * do: onComplete for errorCode 0; onError for a server error code (with the parsed result), an
 * answer that did not parse, or a network error (both without a result).
 */
public interface NXRetrofitAPIListener<T extends NXPAPIResult> {
	void onComplete(T result);

	void onError(int errorCode, String errorText, T resultInstance, Exception exception);
}
