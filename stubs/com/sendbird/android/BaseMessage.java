package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's message base (see SendBird.java), serializable like a channel. As in
   the SDK, updatedAt is 0 for a message never edited (nothing edits one here). */

import java.io.Serializable;

public abstract class BaseMessage implements Serializable {

    final long messageId;
    final String channelUrl;
    final long createdAt;
    long updatedAt;
    final String requestId;
    String data;

    BaseMessage(long messageId, String channelUrl, long createdAt, String data) {
        this.messageId = messageId;
        this.channelUrl = channelUrl;
        this.createdAt = createdAt;
        this.requestId = "req_" + messageId;
        this.data = data;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getData() {
        return data;
    }

    public byte[] serialize() {
        return BaseChannel.toBytes(this);
    }

    public static BaseMessage buildFromSerializedData(byte[] data) {
        Object o = BaseChannel.fromBytes(data);
        return o instanceof BaseMessage ? (BaseMessage) o : null;
    }
}
