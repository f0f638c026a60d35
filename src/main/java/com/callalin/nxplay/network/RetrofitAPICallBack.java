package com.callalin.nxplay.network;

/**
 * NXRetrofitAPI listener that keeps the parsed result (getInfo) and calls onNetworkSuccess for
 * errorCode 0, onNetworkFailure with the cause for any error.
 */
public abstract class RetrofitAPICallBack<T extends NXPAPIResult> implements NXRetrofitAPI.NXAPIListener<T> {
	private T mInfo;

	public T getInfo() {
		return mInfo;
	}

	public abstract void onNetworkSuccess();

	public abstract void onNetworkFailure(Throwable t);

	@Override
	public void onComplete(T result) {
		mInfo = result;
		onNetworkSuccess();
	}

	@Override
	public void onError(int errorCode, String errorText, T resultInstance, Exception exception) {
		mInfo = resultInstance;
		onNetworkFailure(exception);
	}
}
