package com.b.a.b.a;

/** A release build's short name of the image loader's failure reason: the error that ended the load. */
public class b {

    public final Throwable cause;

    public b(Throwable cause) {
        this.cause = cause;
    }
}
