package com.facebook;

/*
 * Stand-in for the Facebook SDK's FacebookAuthorizationException (see CallbackManager): a sign-in
 * Facebook refused.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
