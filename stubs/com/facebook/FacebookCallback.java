package com.facebook;

/*
 * Stand-in for the Facebook SDK's FacebookCallback: the result of a Facebook sign-in (see
 * CallbackManager). With the stand-in only onError is ever called.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
