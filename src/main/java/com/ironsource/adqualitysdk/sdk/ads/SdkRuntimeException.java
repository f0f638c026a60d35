/*
 * An abstract runtime exception that keeps its own message, a ProtoNameHolder reason and an
 * optional cause. Subclasses name the error type that leads toString output.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class SdkRuntimeException extends RuntimeException {
    public final Throwable cause;
    public final String message;
    public final ProtoNameHolder reason;

    public SdkRuntimeException(String message, ProtoNameHolder reason, Throwable cause) {
        this.message = message;
        this.reason = reason;
        this.cause = cause;
    }

    public abstract String getErrorType();

    @Override
    public final String toString() {
        String stackTraceString;
        if (this.cause != null) {
            stackTraceString = StringFog.decrypt("", "") + Log.getStackTraceString(this.cause);
        }
        else {
            stackTraceString = "";
        }
        // The result is type, separator, message, newline, reason, then the cause's stack trace
        // only when a cause exists.
        return getErrorType() + StringFog.decrypt("", "") + this.message + '\n' + this.reason + stackTraceString;
    }

    /**
     * This passes the exception itself, not the cause, as the last argument to ErrorLogger.log.
     */
    public final void logError(String s) {
        ErrorLogger.log(s, this.message, null, this);
    }
}
