package com.callalin.core.requestpostman.result;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Base of every Toy server result: the error code (NXToyErrorCode.SUCCESS's code on success), its
 * texts and the tag of the call it answers. Result classes add the fields the server sends.
 */
public class NXToyResult implements Serializable {
    public int errorCode;
    public String errorText;
    public String errorDetail;
    public int requestTag;

    public NXToyResult() {
        this(0, "", "");
    }

    public NXToyResult(int errorCode) {
        this(errorCode, "");
    }

    public NXToyResult(int errorCode, String errorText) {
        this(errorCode, errorText, "");
    }

    public NXToyResult(int errorCode, String errorText, String errorDetail) {
        this.errorCode = errorCode;
        this.errorText = errorText;
        this.errorDetail = errorDetail;
    }

    public NXToyResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        this(errorCode, errorText, errorDetail);
        this.requestTag = requestTag;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errorCode=" + errorCode + ", errorText='" + errorText
                + "', errorDetail='" + errorDetail + "', requestTag=" + requestTag + "}";
    }
}
