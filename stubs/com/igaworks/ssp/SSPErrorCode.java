// Stand-in for the AdPopcorn SSP SDK's com.igaworks.ssp.SSPErrorCode (not served by Maven Central):
// an error code and its message, as the SDK hands them to its listeners.
package com.igaworks.ssp;

public class SSPErrorCode {
    public static final int NO_AD = 5002;
    public static final int UNKNOWN_SERVER_ERROR = 9999;

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
