package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's error (see SendBird.java): a message and a code. */
public class SendBirdException extends Exception {

    private final int code;

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
