package com.callalin.nxplay.chat;

import android.graphics.Bitmap;

/**
 * One message of a chat room as the chat screens list it: the sender (playID, name, thumbnail),
 * text and send time (yyyyMMddHHmmssSSS), state (0 sent, 1 sending, 2 failed), message id, extra
 * JSON, type, the image (decoded thumb, its URL) and the link of an image message, and the message
 * group of an official friend's message.
 */
public class ChatInfo implements Comparable<ChatInfo> {
    public int id;
    public String playID;
    public String thumbnail;
    public String name;
    public String message;
    public String time;
    public int status;
    public String msgID;
    public String extraData;
    public int messageType;
    public Bitmap imageData;
    public String imageURL;
    public String linkURL;
    public String messageGroupId;

    public ChatInfo(int id, String playID, String thumbnail, String name, String message, String time, int status,
                    String msgID, String extraData, int messageType, Bitmap imageData, String imageURL, String linkURL) {
        this(id, playID, thumbnail, name, message, time, status, msgID, extraData, messageType, imageData, imageURL, linkURL, null);
    }

    public ChatInfo(int id, String playID, String thumbnail, String name, String message, String time, int status,
                    String msgID, String extraData, int messageType, Bitmap imageData, String imageURL, String linkURL,
                    String messageGroupId) {
        this.id = id;
        this.playID = playID;
        this.thumbnail = thumbnail;
        this.name = name;
        this.message = message;
        this.time = time;
        this.status = status;
        this.msgID = msgID;
        this.extraData = extraData;
        this.messageType = messageType;
        this.imageData = imageData;
        this.imageURL = imageURL;
        this.linkURL = linkURL;
        this.messageGroupId = messageGroupId;
    }

    /**
     * Oldest first: by send time (fixed-width yyyyMMddHHmmssSSS), then by row id.
     */
    @Override
    public int compareTo(ChatInfo other) {
        String a = time == null ? "" : time;
        String b = other.time == null ? "" : other.time;
        int byTime = a.compareTo(b);
        return byTime != 0 ? byTime : Integer.compare(id, other.id);
    }
}
