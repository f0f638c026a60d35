package com.facebook;

/*
 * Stand-in for the Facebook SDK's FacebookRequestError (see GraphRequest): the Graph API's error
 * code and sub code, with the exception that goes with them.
 */
public final class FacebookRequestError {

    private final int errorCode;
    private final int subErrorCode;
    private final String errorMessage;

    FacebookRequestError(int errorCode, int subErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public FacebookException getException() {
        return new FacebookException(errorMessage);
    }

    @Override
    public String toString() {
        return "{HttpStatus: 400, errorCode: " + errorCode + ", subErrorCode: " + subErrorCode + ", errorMessage: " + errorMessage + "}";
    }
}
