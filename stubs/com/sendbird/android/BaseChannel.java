package com.sendbird.android;

/* Stand-in for the SendBird Chat SDK v3's channel base (see SendBird.java): the handlers, the message filter and
   serialization of a channel (the app keeps channels in its own database as these bytes). */

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public abstract class BaseChannel implements Serializable {

    public enum MessageTypeFilter { ALL, USER, FILE, ADMIN }

    public interface GetMessagesHandler { void onResult(List<BaseMessage> messages, SendBirdException e); }

    public interface SendUserMessageHandler { void onSent(UserMessage message, SendBirdException e); }

    public interface SendFileMessageWithProgressHandler {
        void onProgress(int bytesSent, int totalBytesSent, int totalBytesToSend);
        void onSent(FileMessage message, SendBirdException e);
    }

    final String url;
    String name;
    String customType;

    BaseChannel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getCustomType() {
        return customType;
    }

    public byte[] serialize() {
        return toBytes(this);
    }

    public static BaseChannel buildFromSerializedData(byte[] data) {
        Object o = fromBytes(data);
        return o instanceof BaseChannel ? (BaseChannel) o : null;
    }

    static byte[] toBytes(Serializable o) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
            out.flush();
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    static Object fromBytes(byte[] data) {
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
