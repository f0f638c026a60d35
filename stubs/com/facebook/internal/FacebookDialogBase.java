package com.facebook.internal;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/*
 * Stand-in for the Facebook SDK's FacebookDialogBase (see com.facebook.CallbackManager): Facebook's
 * app and web dialogs can't be shown here, so a shown dialog reports onError to its callback.
 */
public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private FacebookCallback<RESULT> callback;

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        this.callback = callback;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback, int requestCode) {
        this.callback = callback;
    }

    public void show(CONTENT content) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook dialog is not available: " + getClass().getSimpleName()));
        }
    }
}
