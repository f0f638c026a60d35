package com.callalin.datasdk;

import androidx.annotation.NonNull;

/**
 * Outcome of a data SDK call: success, or the NXDErrorUtil code and its text.
 */
public class NXDAnalyticsResult {
    private boolean success;
    private int errorCode;
    private String errorText = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @NonNull
    @Override
    public String toString() {
        return "NXDAnalyticsResult{success=" + success + ", errorCode=" + errorCode + ", errorText='" + errorText + "'}";
    }
}
