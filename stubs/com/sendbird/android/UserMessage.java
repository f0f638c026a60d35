package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's text message (see SendBird.java). */
public class UserMessage extends BaseMessage {

    final String message;
    final User sender;

    UserMessage(long messageId, String channelUrl, long createdAt, String message, User sender) {
        super(messageId, channelUrl, createdAt, "");
        this.message = message;
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public User getSender() {
        return sender;
    }
}
