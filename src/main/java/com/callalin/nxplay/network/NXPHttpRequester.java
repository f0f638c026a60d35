package com.callalin.nxplay.network;

/**
 * The request-finished form of NXRetrofitAPI's listener.
 */
public final class NXPHttpRequester {

	private NXPHttpRequester() {
	}

	/**
	 * One callback for every outcome: success with NXPFDNResponseHandler.NXP_RESPONSE_SUCCESS and
	 * the result; otherwise false, the error code and the result when the answer was parsed (null
	 * for a network or parse error).
	 */
	public abstract static class NXPHttpRequestListener<T extends NXPAPIResult> implements NXRetrofitAPI.NXAPIListener<T> {

		public abstract void onRequestFinished(boolean success, int returnCode, T response);

		@Override
		public void onComplete(T result) {
			onRequestFinished(true, NXPFDNResponseHandler.NXP_RESPONSE_SUCCESS, result);
		}

		@Override
		public void onError(int errorCode, String errorText, T resultInstance, Exception exception) {
			onRequestFinished(false, errorCode, resultInstance);
		}
	}
}
