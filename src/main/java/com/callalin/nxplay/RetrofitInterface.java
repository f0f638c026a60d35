package com.callalin.nxplay;

import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

/**
 * An app API listener in the success/fail form: NXRetrofitAPI's completion becomes
 * success(SUCCESS, header, result) and its error fail(FAIL, header, errorCode, errorText).
 */
public interface RetrofitInterface<T extends NXPAPIResult> extends NXRetrofitAPI.NXAPIListener<T> {

    void success(RESULTCODE resultCode, NXHeader header, T result);

    void fail(RESULTCODE resultCode, NXHeader header, int errorCode, String exceptionMsg);

    @Override
    default void onComplete(T result) {
        success(RESULTCODE.SUCCESS, null, result);
    }

    @Override
    default void onError(int errorCode, String errorText, T resultInstance, Exception exception) {
        fail(RESULTCODE.FAIL, null, errorCode, errorText);
    }
}
