package com.callalin.platform.store.billing;

/**
 * A store error: a code, its message and a description of the cause.
 */
public class Error {
    private final int code;
    private final String message;
    private final String description;

    public Error(int code, String message, String description) {
        this.code = code;
        this.message = message;
        this.description = description;
    }

    public static Error createError(int code, String message, String description) {
        return new Error(code, message, description);
    }

    public static Error createError(Constants.ErrorCode errorCode) {
        return new Error(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "{code:" + code + ", message:" + message + ", description:" + description + "}";
    }
}
