package com.callalin.nxplay.network;

import retrofit2.Call;

/**
 * NXRetrofitAPI listener in the success/fail/failure form: onSucess for errorCode 0, onFailure
 * when the request never got an answer (network error), onFail for a server error code or an
 * answer that did not parse.
 */
public abstract class NXAPIListener<T extends NXPAPIResult> implements NXRetrofitAPI.NXAPIListener<T> {

	public abstract void onSucess(T result);

	public abstract void onFailure(Call<T> call, Throwable t);

	public abstract void onFail(int nStatus, String nsErrorMessage);

	@Override
	public void onComplete(T result) {
		onSucess(result);
	}

	@Override
	public void onError(int errorCode, String errorText, T resultInstance, Exception exception) {
		if (errorCode == NXRetrofitAPI.NXPAPI_ERROR) {
			onFailure(null, exception.getCause() != null ? exception.getCause() : exception);
		} else {
			onFail(errorCode, errorText);
		}
	}
}
