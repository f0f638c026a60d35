package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's admin message (see SendBird.java). */
public class AdminMessage extends BaseMessage {

    final String message;

    AdminMessage(long messageId, String channelUrl, long createdAt, String message) {
        super(messageId, channelUrl, createdAt, "");
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
